/*
 * Divides the filter seek bar progress by 100 and sends the result to the editor view on every
 * change.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class PhotoFilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    private final PhotoEditorActivity activity;

    public PhotoFilterIntensityListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is float division: progress 75 gives 0.75f, where integer division would give 0.
        activity.editorView.setFilterIntensity(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
