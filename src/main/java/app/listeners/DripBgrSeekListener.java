/*
 * Seek bar listener for one colour channel of DripActivity's background. It stores its progress in
 * a one-element array shared with the other channel listeners. It then rebuilds a hex colour
 * string from all three arrays.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.DripActivity;

public final class DripBgrSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DripActivity activity;
    public final int[] greenRef;
    public final int[] redRef;
    public final int[] blueRef;

    public DripBgrSeekListener(DripActivity act, int[] g2, int[] rr, int[] b2) {
        this.activity = act;
        this.greenRef = g2;
        this.redRef = rr;
        this.blueRef = b2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The arrays are shared references, so each listener sees the latest value the others
        // stored.
        greenRef[0] = progress;
        // Progress is written as the last hex pair, after red and blue. With red 255, blue 0 and
        // progress 16 the result is #ff0010. Nothing clamps the values, so 256 prints as three
        // digits.
        String result = String.format("#%02x%02x%02x", redRef[0], blueRef[0], greenRef[0]);
        activity.applyBackgroundColor(result);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
