package app.editor.fragments;

import android.widget.CompoundButton;

/** The background box turns the text's background on (with its colour, alpha and radius) or off. */
public final class BackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFragment fragment;

    public BackgroundCheckListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.textStyle.showBackground = checked;
        if (!checked) {
            fragment.previewText.setBackground(null);
        }
        fragment.applyTextStyle();
    }
}
