/*
 * Mirrors each edit into the preview view and the shared text style, so both hold the current
 * text. The before and after callbacks do nothing.
 */
package app.editor.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/** Copies what the user types into the style's text and the preview. */
public final class ContextHolder implements TextWatcher {
    public final TextFragment fragment;

    public ContextHolder(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not just the changed span, so both copies are replaced
        // outright on every keystroke.
        fragment.previewText.setText(s);
        fragment.textStyle.text = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
