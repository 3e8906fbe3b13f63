/*
 * Maps the eraser offset seek bar onto the eraser view on every change, ignoring changes while
 * cview is null.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class EraserOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserBgActivity activity;

    public EraserOffsetSeekListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cview != null) {
            // Progress is shifted down by 150: 0 gives -150, 150 gives 0 and 200 gives 50.
            // invalidate then redraws with the new offset.
            activity.cview.setOffset(progress - 150);
            activity.cview.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
