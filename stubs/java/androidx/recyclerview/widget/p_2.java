// Stand-in for androidx LinearSmoothScroller (shrunk): names the item (a) that a layout manager's J0 scrolls to.
package androidx.recyclerview.widget;

import android.content.Context;

public class p_2 {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    /** Target adapter position. */
    public int a = RecyclerView.NO_POSITION;

    public p_2(Context context) {
    }

    /** Vertical snap preference. */
    public int h() {
        return SNAP_TO_ANY;
    }
}
