/*
 * Applies the seek bar's progress as the alpha of the sticker currently selected in the editor
 * view; with no selected sticker the change is ignored. The progress is passed unscaled, so the
 * seek bar's range must match what setAlpha accepts.
 */
package app.listeners;

import android.widget.SeekBar;

import app.sticker.Sticker;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        final Sticker currentSticker = activity.editorView.getCurrentSticker();
        if (currentSticker != null) currentSticker.setAlpha(progress);
    }

    public StickerOpacityListener(final PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
