/*
 * Seek-bar listener that sets MotionActivity's motionCount, shows the value and redraws the motion
 * effect; releasing the thumb logs a click.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.MotionActivity;

public final class CountSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionActivity activity;

    public CountSeekListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MotionActivity MotionActivity = this.activity;
        MotionActivity.motionCount = i;

        // Negative progress is stored as 0, while the label still shows the raw value.
        if (i < 0) {
            MotionActivity.motionCount = 0;
        }
        MotionActivity.countValueText.setText("" + i);
        this.activity.applyMotionEffect(0.0f, 0.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Logged once per drag, on release, rather than for each progress step.
        this.activity.tracker.logClick("Motion", "COUNT");
    }
}
