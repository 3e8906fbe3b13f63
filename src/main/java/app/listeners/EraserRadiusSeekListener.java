/*
 * Sends the radius seek bar value to the eraser view on every change, whether the user or code
 * made it, once cview exists.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class EraserRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserBgActivity activity;

    public EraserRadiusSeekListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cview != null) {
            // Adds 2, so progress 0 still gives radius 2 and progress 18 gives 20.
            activity.cview.setRadius(progress + 2);
            activity.cview.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
