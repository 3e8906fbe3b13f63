/*
 * Turns the inverted background opacity bar into the background's alpha and re-renders the preview
 * through the fragment.
 */
package app.editor.fragments;

import android.widget.SeekBar;

/** The background opacity bar (inverted: progress 0 is opaque) sets the background's alpha. */
public final class UiUpdateRunnable implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public UiUpdateRunnable(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives alpha 255, and progress 100 gives 155.
        fragment.textStyle.backgroundAlpha = 255 - progress;
        fragment.applyTextStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
