// Stand-in for androidx GridLayoutManager: lays the items out in rows of spanCount cells.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(int spanCount) {
        this(null, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        spans = Math.max(1, spanCount);
    }

    public void setSpanCount(int spanCount) {
        spans = Math.max(1, spanCount);
        requestLayout();
    }

    public int getSpanCount() {
        return spans;
    }
}
