// Stand-in for androidx LinearLayoutManager: lays the items of its RecyclerView out in one line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    boolean reverse;
    /** Shrunk initial prefetch item count. */
    public int W = 2;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(int orientation) {
        this(null, orientation, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverse = reverseLayout;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    /** Shrunk setOrientation. */
    public final void m1(int orientation) {
        setOrientation(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public int findFirstVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.visiblePosition(true);
    }

    public int findLastVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.visiblePosition(false);
    }

    /** Shrunk findFirstVisibleItemPosition. */
    public final int V0() {
        return findFirstVisibleItemPosition();
    }

    /** Shrunk findLastVisibleItemPosition. */
    public final int W0() {
        return findLastVisibleItemPosition();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (rv != null) rv.scrollToPositionWithOffset(position, offset);
    }

    /** Shrunk scrollToPositionWithOffset. */
    public final void l1(int position, int offset) {
        scrollToPositionWithOffset(position, offset);
    }
}
