/*
 * Seek-bar listener that treats progress as degrees, stores it in radians on MotionActivity, shows
 * the degree value and redraws; releasing logs a click.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.MotionActivity;

public final class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionActivity activity;

    public RotateSeekListener(MotionActivity motionActivity) {
        this.activity = motionActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.rotateValueText.setText("" + i);
        MotionActivity MotionActivity = this.activity;
        // 90 becomes about 1.5708 and 180 becomes π.
        MotionActivity.rotationRadians = Math.toRadians((double) i);
        MotionActivity.applyMotionEffect(0.0f, 0.0f);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Logged once per drag, on release.
        this.activity.tracker.logClick("MOTION", "ROTATE");
    }
}
