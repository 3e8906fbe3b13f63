/*
 * Stores the height bar's progress in the shared text style, then re-renders the preview through
 * the fragment on every change, user-made or not.
 */
package app.editor.fragments;

import android.widget.SeekBar;

/** The height bar sets the text's vertical padding. */
public final class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public HeightSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress goes in with no scaling or clamping, so the bar's range is the
        // padding's range.
        fragment.textStyle.paddingHeight = progress;
        fragment.applyTextStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
