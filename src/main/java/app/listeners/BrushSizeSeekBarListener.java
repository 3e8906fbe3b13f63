/*
 * Maps seek bar progress to the photo editor's brush size and ignores changes while no editor view
 * exists.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PhotoEditorActivity activity;

    public BrushSizeSeekBarListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset sets the smallest size: progress 0 gives 10, and progress 40 gives 50.
        float size = progress + 10;
        PhotoEditorView editorView = activity.editorController.editorView;
        if (editorView != null) {
            editorView.setBrushSize(size);
        }
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
