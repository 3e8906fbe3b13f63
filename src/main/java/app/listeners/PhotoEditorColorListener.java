/*
 * Seek bar handler that writes its progress into the one-element array channelA and sends the
 * brush colour, built from all three arrays as lowercase hex, to PhotoEditorActivity. Because the
 * arrays are mutable cells, values set elsewhere for the other channels are read fresh on every
 * change.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * Seekbar change listener for the blue channel of the colour.
 */
public final class PhotoEditorColorListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;
    public final int[] channelA; // B - hex position 5
    public final int[] channelB; // R - hex position 1
    public final int[] channelC; // G - hex position 3

    public PhotoEditorColorListener(PhotoEditorActivity activity, int[] channelA, int[] channelB, int[] channelC) {
        this.activity = activity;
        this.channelA = channelA;
        this.channelB = channelB;
        this.channelC = channelC;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        channelA[0] = progress; // B
        // The order is channelB, channelC, channelA, so progress fills the last two digits:
        // channelB=255, channelC=128 and progress=1 give "#ff8001".
        activity.setBrushColorFromHex("#" + String.format("%02x%02x%02x",
                channelB[0], channelC[0], channelA[0]));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
