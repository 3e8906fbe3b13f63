/*
 * Closes a text-editing session when the back key is released while the soft keyboard is up: it
 * hides the keyboard, reports a cancel to the owning TextFragment's callback, then calls that
 * fragment's s0(false, false).
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.k_2;

import app.editor.fragments.TextFragment;

public class EditText extends k_2 {

    public TextFragment textFragment;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release acts, so one press cancels once rather than on both down and up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(this.getWindowToken(), 0);

            // setTextFragment must have run before any back press, because the field is used
            // without a null check.
            TextFragment textFragment = this.textFragment;
            if (textFragment.callback != null) {
                textFragment.callback.onCancel();
            }

            textFragment.s0(false,false);

        }
        return false;
    }

    public void setTextFragment(TextFragment textFragment) {
        this.textFragment = textFragment;
    }
}
