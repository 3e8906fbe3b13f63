package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.DripActivity;

/**
 * Seekbar change listener for the first channel of the drip background colour.
 * <p>
 * Holds the DripActivity instance and three int arrays with the channel
 * components of the current background colour hex.
 */
public final class DripColorListener implements SeekBar.OnSeekBarChangeListener {
    public final DripActivity activity;
    public final int[] channelA; // R - hex position 1
    public final int[] channelB; // G - hex position 3
    public final int[] channelC; // B - hex position 5

    public DripColorListener(DripActivity activity, int[] channelA, int[] channelB, int[] channelC) {
        this.activity = activity;
        this.channelA = channelA;
        this.channelB = channelB;
        this.channelC = channelC;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Update channel A (R) with the new progress value
        channelA[0] = progress;
        // Reconstruct hex color string: # + %02x(progress) + %02x(channelB) + %02x(channelC)
        activity.applyBackgroundColor("#"
                + String.format("%02x%02x%02x", channelA[0], channelB[0], channelC[0]));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
