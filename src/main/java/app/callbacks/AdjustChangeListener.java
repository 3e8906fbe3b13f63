package app.callbacks;

import callbacks.AdjustListener;

/**
 * The template background screen's adjust list listener, with its seek bar and sticker changes.
 */
public interface AdjustChangeListener extends AdjustListener {
    void onOpacityChanged(int opacity);

    void onStickerAdded();

    void onAdjustChanged(int progress);

    void onStickerRemoved();

    void onFilterIntensityChanged(int progress);

    void onBlurChanged(int progress);
}
