/*
 * Seek-bar listener for the red channel of a brush color: it stores progress and rebuilds a hex
 * color from it and the green and blue values.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;
    /**
     * One-element arrays are mutable holders shared by reference with whoever built this listener,
     * so each channel's latest value is visible to them.
     */
    public final int[] red;

    public final int[] green;

    public final int[] blue;

    public ColorSeekListener(PhotoEditorActivity photoEditorActivity, int[] red, int[] green, int[] blue) {
        this.activity = photoEditorActivity;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.red[0] = i;
        // %02x writes each value as two lowercase hex digits: red 255, green 0, blue 16 gives
        // #ff0010.
        this.activity.setBrushColorFromHex(String.format("#%02x%02x%02x", new Object[]{Integer.valueOf(i), Integer.valueOf(this.green[0]), Integer.valueOf(this.blue[0])}));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
