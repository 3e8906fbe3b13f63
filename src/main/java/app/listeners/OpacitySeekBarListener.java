/*
 * Treats seek bar progress as a percentage and applies it to the editor's paint opacity.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PhotoEditorActivity activity;

    public OpacitySeekBarListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PhotoEditorView ev = activity.editorController.editorView;
        if (ev != null) {
            // The percentage is scaled to 0–255 and truncated: 50 gives 127, and 100 gives 255.
            ev.setPaintOpacity((int) (progress / 100.0 * 255.0));
        }
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
