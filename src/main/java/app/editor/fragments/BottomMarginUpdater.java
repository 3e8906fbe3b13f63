/*
 * Applies a stored bottom margin to the owner's toolsLayout when run, then redraws toolsLayout and
 * changeFontLayout and logs the margin.
 */
package app.editor.fragments;

import android.util.Log;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BottomMarginUpdater implements Runnable {
    public final int margin;
    public final TextFragment owner;

    @Override
    public final void run() {
        // The cast requires toolsLayout's params to be ConstraintLayout.a_2; any other params type
        // throws ClassCastException.
        final ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.a_2) this.owner.toolsLayout.getLayoutParams();
        layoutParams.bottomMargin = this.margin;
        // Setting the params back is what makes the view lay out again with the new margin.
        this.owner.toolsLayout.setLayoutParams(layoutParams);
        this.owner.toolsLayout.invalidate();
        this.owner.changeFontLayout.invalidate();
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.margin);
        Log.i("HIHIH", sb.toString());
    }

    public BottomMarginUpdater(TextFragment owner, int margin) {
        this.owner = owner;
        this.margin = margin;
    }
}
