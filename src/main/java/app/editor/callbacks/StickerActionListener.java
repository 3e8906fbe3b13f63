package app.editor.callbacks;

/** Told what was done to a sticker of the all-tools editor. */
public interface StickerActionListener {
    void onStickerEdited(int stickerId);

    void onStickerRotated(int stickerId);

    void onStickerFlipped(int stickerId);

    void onStickerScaled();

    void onStickerDeleted();
}
