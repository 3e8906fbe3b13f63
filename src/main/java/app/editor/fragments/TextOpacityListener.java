/*
 * Turns the inverted opacity bar into the text's alpha and repaints only the preview's text
 * colour, with no full style re-apply.
 */
package app.editor.fragments;

import android.graphics.Color;
import android.widget.SeekBar;

/** The text opacity bar (inverted: progress 0 is opaque) sets the text's alpha. */
public final class TextOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;

    public TextOpacityListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = fragment.textStyle.textColor;
        // Inverted, so progress 55 gives alpha 200 and progress 0 gives 255.
        fragment.textStyle.textAlpha = 255 - progress;
        // Only the RGB of textColor is kept, so any alpha stored in that colour is replaced by
        // textAlpha.
        fragment.previewText.setTextColor(Color.argb(fragment.textStyle.textAlpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
