// Stand-in for androidx ConstraintSet: copies a ConstraintLayout's constraints (c / clone), changes side
// connections (d / connect; sides 1 left, 2 right, 3 top, 4 bottom) and puts them back (a / applyTo).
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {
    public static final int PARENT_ID = 0;
    public static final int LEFT = 1, RIGHT = 2, TOP = 3, BOTTOM = 4, START = 6, END = 7;
    final Map<Integer, ConstraintLayout.LayoutParams> params = new HashMap<>();

    public void clone(ConstraintLayout layout) {
        params.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() == View.NO_ID) continue;
            params.put(child.getId(), new ConstraintLayout.a_2(child.getLayoutParams()));
        }
    }

    /** Shrunk clone. */
    public void c(ConstraintLayout layout) {
        clone(layout);
    }

    public void connect(int viewId, int side, int targetId, int targetSide) {
        ConstraintLayout.LayoutParams lp = params.get(viewId);
        if (lp == null) {
            lp = new ConstraintLayout.a_2(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.put(viewId, lp);
        }
        lp.anchors[side(side)] = new int[]{targetId, side(targetSide)};
    }

    /** Shrunk connect. */
    public void d(int viewId, int side, int targetId, int targetSide) {
        connect(viewId, side, targetId, targetSide);
    }

    private static int side(int side) {
        return side == START ? LEFT : side == END ? RIGHT : side;
    }

    public void applyTo(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ConstraintLayout.LayoutParams lp = params.get(child.getId());
            if (lp != null) child.setLayoutParams(new ConstraintLayout.a_2(lp));
        }
        layout.requestLayout();
    }

    /** Shrunk applyTo. */
    public void a(ConstraintLayout layout) {
        applyTo(layout);
    }
}
