/*
 * Applies seek bar progress directly as the alpha of the editor's current sticker.
 */
package app.listeners;

import android.widget.SeekBar;

import app.sticker.Sticker;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class StickerOpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PhotoEditorAllActivity activity;

    public StickerOpacitySeekBarListener(PhotoEditorAllActivity activity) { this.activity = activity; }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Sticker s = activity.photoEditorView.getCurrentSticker();
        // Progress is passed unscaled, unlike the paint opacity listener. With no current sticker,
        // the change is dropped.
        if (s != null) s.setAlpha(progress);
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
