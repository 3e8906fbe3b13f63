/*
 * Stores the radius bar's progress in the shared text style and re-renders the preview through
 * applyTextStyle, including for changes made in code.
 */
package app.editor.fragments;

import android.widget.SeekBar;

/** The radius bar sets the corner radius (dp) of the text background. */
public final class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public RadiusSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress with no scaling, so a bar at 12 gives a radius value of 12.
        fragment.textStyle.backgroundRadius = progress;
        fragment.applyTextStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
