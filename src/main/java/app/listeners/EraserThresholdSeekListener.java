/*
 * Applies the eraser threshold only when the user releases the seek bar. It then starts a
 * ProcessTask on the eraser view if that view has a source.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.EraserBgActivity;
import app.editor.EraserView;

public final class EraserThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserBgActivity activity;

    public EraserThresholdSeekListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.cview != null) {
            // Adds 10: progress 0 gives threshold 10, and progress 40 gives 50.
            activity.cview.setThreshold(seekBar.getProgress() + 10);
            EraserView eraserView = activity.cview;
            // Start the background task unless it is already flagged as running
            if (eraserView.source != null && !eraserView.isProcessing) {
                // Set before execute, so a release during the run finds the flag set and starts
                // nothing.
                eraserView.isProcessing = true;
                eraserView.new ProcessTask(EraserView.processInput).execute(new Void[0]);
            }
        }
    }
}
