/*
 * Stores the size bar's progress in the shared style and sets it on the preview directly, without
 * calling applyTextStyle.
 */
package app.editor.fragments;

import android.widget.SeekBar;

/** The size bar sets the text size (sp). */
public final class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextSizeListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.textStyle.textSize = progress;
        // setTextSize(float) reads the value as sp. Progress 0 gives zero-size text.
        fragment.previewText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
