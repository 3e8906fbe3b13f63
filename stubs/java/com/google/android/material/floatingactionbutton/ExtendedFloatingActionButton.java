// Stand-in for material ExtendedFloatingActionButton: a Button that can shrink to its icon and extend again.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    private CharSequence label;
    private boolean extended = true;

    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void shrink() {
        if (!extended) return;
        label = getText();
        // Clears text at once; the library animates and keeps the icon.
        setText("");
        extended = false;
    }

    public void extend() {
        if (extended) return;
        setText(label);
        extended = true;
    }

    public boolean isExtended() {
        return extended;
    }
}
