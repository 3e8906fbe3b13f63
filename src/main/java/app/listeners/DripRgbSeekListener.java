/*
 * Seek bar listener for one colour channel of DripActivity's background. It stores its progress in
 * a shared one-element array and builds a hex colour from all three channel arrays.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripRgbSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DripActivity activity;
    public final int[] greenRef;
    public final int[] redRef;
    public final int[] blueRef;

    public DripRgbSeekListener(DripActivity act, int[] g2, int[] rr, int[] b2) {
        this.activity = act;
        this.greenRef = g2;
        this.redRef = rr;
        this.blueRef = b2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The arrays are shared references, so each listener sees the latest values the others
        // set.
        greenRef[0] = progress;
        // The channels are printed in red, green, blue order. Red 255, progress 128 and blue 0
        // give #ff8000. Nothing clamps the values, so values above 255 print as three hex digits.
        String result = String.format("#%02x%02x%02x", redRef[0], greenRef[0], blueRef[0]);
        activity.applyBackgroundColor(result);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
