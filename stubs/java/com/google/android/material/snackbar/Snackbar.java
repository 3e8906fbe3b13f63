// Stand-in for material Snackbar: a bar with a message (and action) shown at the bottom of the given view's
// root; c is its layout, whose first child is the SnackbarContentLayout.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    public final FrameLayout c;
    final ViewGroup parent;
    final int duration;

    Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        c = new FrameLayout(parent.getContext());
        c.setBackgroundColor(Color.DKGRAY);
        SnackbarContentLayout content = new SnackbarContentLayout(parent.getContext());
        content.message.setText(text);
        content.message.setTextColor(Color.WHITE);
        c.addView(content);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        // Uses the root view, not the library's search for a CoordinatorLayout or content frame.
        ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) view.getParent();
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        SnackbarContentLayout content = (SnackbarContentLayout) c.getChildAt(0);
        content.action.setText(text);
        content.action.setVisibility(View.VISIBLE);
        content.action.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        ((SnackbarContentLayout) c.getChildAt(0)).action.setTextColor(color);
        return this;
    }

    public View getView() {
        return c;
    }

    public void show() {
        if (c.getParent() != null) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Added at once, unanimated and unqueued, so several can show together, unlike the
        // library.
        parent.addView(c, lp);
        if (duration != LENGTH_INDEFINITE) c.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : 2750);
    }

    public void dismiss() {
        if (c.getParent() != null) ((ViewGroup) c.getParent()).removeView(c);
    }
}
