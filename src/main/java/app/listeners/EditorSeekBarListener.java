/*
 * Seek bar listener that stores each progress value as the editor's filter intensity while the
 * thumb moves, then applies the filter once when the touch ends.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PhotoEditorAllActivity activity;

    public EditorSeekBarListener(PhotoEditorAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean unused) {
        int progress1 = progress;
        activity.filterIntensity = progress1;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //empty
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Bitmap frameBitmap = PhotoEditorAllActivity.frameBitmap;
        // The filter is applied only on release, so intermediate progress steps update the
        // intensity without re-rendering the image.
        activity.applyFilter();
    }
}
