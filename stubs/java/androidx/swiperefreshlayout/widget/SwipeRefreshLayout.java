// Stand-in for androidx SwipeRefreshLayout: holds its content; a downward pull from the top of the content
// (while enabled) shows refreshing and calls the listener until setRefreshing(false).
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A release after a downward pull of more than eight touch slops, started while the content is at
 * its top, sets refreshing and calls both listeners; no spinner is drawn.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private f_2 shrunkListener;
    private boolean refreshing;
    private float downY;
    private final int pullDistance;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    /** Shrunk OnRefreshListener. */
    public interface f_2 {
        void a();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(f_2 listener) {
        this.shrunkListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * This stub ignores the colors, unlike androidx, which applies them to its progress spinner.
     */
    public void setColorSchemeResources(int... colors) {
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isEnabled() || refreshing || !contentAtTop()) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > pullDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            return isEnabled();
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && !refreshing && e.getY() - downY > pullDistance) {
            refreshing = true;
            if (listener != null) listener.onRefresh();
            if (shrunkListener != null) shrunkListener.a();
        }
        return true;
    }
}
