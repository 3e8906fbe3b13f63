package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.MotionActivity;

/**
 * Sets motion copy opacity from a percent seek bar and redraws.
 */
public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionActivity activity;

    public OpacitySeekListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MotionActivity MotionActivity = this.activity;
        // Converts percent to a 0–255 alpha with integer division, so 50 gives 127 and 100 gives
        // 255.
        MotionActivity.opacity = (i * 255) / 100;

        if (MotionActivity.opacity < 0) {
            MotionActivity.opacity = 0;
        }
        // The label shows the percent, not the 0–255 value.
        MotionActivity.opacityValueText.setText("" + i);
        this.activity.applyMotionEffect(0.0f, 0.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.tracker.logClick("Motion", "OPACITY");
    }
}
