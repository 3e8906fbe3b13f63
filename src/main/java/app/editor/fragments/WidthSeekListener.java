/*
 * Stores the width bar's progress in the shared text style as horizontal padding and re-renders
 * the preview after each change.
 */
package app.editor.fragments;

import android.widget.SeekBar;

/** The width bar sets the text's horizontal padding (dp). */
public final class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public WidthSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress with no scaling or clamping, so the bar's range is the padding's range.
        fragment.textStyle.paddingWidth = progress;
        fragment.applyTextStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
