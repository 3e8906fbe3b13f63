// Stand-in for androidx StaggeredGridLayoutManager: each item goes to the shortest of spanCount columns.
// Fields keep their shrunk names: J span count, K spans, Q reverse layout, W gap strategy.
package androidx.recyclerview.widget;

import android.view.View;

import java.util.ArrayList;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int GAP_HANDLING_NONE = 0;
    public int J;
    public f_2[] K;
    public boolean Q;
    public int W = 2;

    public StaggeredGridLayoutManager(int spanCount) {
        this(spanCount, RecyclerView.VERTICAL);
    }

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.orientation = orientation;
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        J = spans = Math.max(1, spanCount);
        K = new f_2[J];
        for (int i = 0; i < J; i++) K[i] = new f_2();
        requestLayout();
    }

    public void setGapStrategy(int strategy) {
        W = strategy;
    }

    /** Shrunk onItemsUpdated: the items in the range are laid out again. */
    public final void Z0(int start, int count, int cmd) {
        requestLayout();
    }

    /** One column: the item views it holds, top to bottom. */
    public final class f_2 {
        public final ArrayList<View> a = new ArrayList<>();

        /** Adapter position of the first item from index from towards to (exclusive) that shows, else -1. */
        public int e(int from, int to, boolean completelyVisible, boolean acceptPartial) {
            if (rv == null) return RecyclerView.NO_POSITION;
            boolean vertical = orientation == RecyclerView.VERTICAL;
            int start = vertical ? rv.getScrollY() : rv.getScrollX();
            int end = start + (vertical ? rv.getHeight() : rv.getWidth());
            int step = to > from ? 1 : -1;
            for (int i = from; i != to; i += step) {
                View v = a.get(i);
                int lo = vertical ? v.getTop() : v.getLeft(), hi = vertical ? v.getBottom() : v.getRight();
                boolean shows = completelyVisible && !acceptPartial ? lo >= start && hi <= end : hi > start && lo < end;
                if (shows) return rv.getChildAdapterPosition(v);
            }
            return RecyclerView.NO_POSITION;
        }
    }
}
