// Stand-in for androidx ViewPager: shows one page of its adapter at a time, switches by setCurrentItem or a
// horizontal swipe, and tells its page listeners (real-named and shrunk i_2) about selection and scrolling.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays every page side by side, one pager width apart, and shows the current one by scrolling;
 * setAdapter, data changes, setCurrentItem and swipes update current and tell the listeners.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    PagerAdapter adapter;
    int current;
    final List<Object> pages = new ArrayList<>();
    final List<OnPageChangeListener> listeners = new ArrayList<>();
    final List<i_2> shrunkListeners = new ArrayList<>();
    private final List<OnAdapterChangeListener> adapterListeners = new ArrayList<>();
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter old = adapter;
        if (adapter != null) {
            adapter.pagers.remove(this);
            for (int i = 0; i < pages.size(); i++) if (pages.get(i) != null) adapter.destroyItem(this, i, pages.get(i));
            adapter.finishUpdate(this);
        }
        pages.clear();
        removeAllViews();
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pagers.add(this);
            fillPages();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(adapterListeners)) l.onAdapterChanged(this, old, newAdapter);
        if (adapter != null && adapter.getCount() > 0) dispatchSelected(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    void fillPages() {
        int count = adapter.getCount();
        // Every page is made at once, unlike androidx, which keeps only the pages within the
        // offscreen limit of the current one.
        for (int i = pages.size(); i < count; i++) pages.add(adapter.instantiateItem(this, i));
        adapter.finishUpdate(this);
        requestLayout();
    }

    void dataChanged() {
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            Object page = pages.get(i);
            if (i >= count || adapter.getItemPosition(page) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, i, page);
                pages.remove(i);
            }
        }
        if (pages.size() < count && pages.size() > 0) {
            // pages after a removed one are made again in order
            for (int i = pages.size() - 1; i >= 0; i--) adapter.destroyItem(this, i, pages.get(i));
            pages.clear();
        }
        fillPages();
        // Adapter-change listeners also hear of data changes here, unlike androidx, which calls
        // them only when setAdapter swaps the adapter.
        for (OnAdapterChangeListener l : new ArrayList<>(adapterListeners)) l.onAdapterChanged(this, adapter, adapter);
        if (current >= count) setCurrentItem(Math.max(0, count - 1), false);
        else scrollTo(current * getWidth(), 0);
    }

    View pageView(int index) {
        if (index < 0 || index >= pages.size()) return null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, pages.get(index))) return child;
        }
        return null;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        // smoothScroll is ignored and the jump is immediate, unlike androidx, which animates the
        // move when it is true.
        scrollTo(current * getWidth(), 0);
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrolled(current, 0f, 0);
        for (i_2 l : new ArrayList<>(shrunkListeners)) l.c(current, 0f);
        if (changed) dispatchSelected(current);
    }

    public int getCurrentItem() {
        return current;
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(position);
        for (i_2 l : new ArrayList<>(shrunkListeners)) l.b(position);
    }

    private void dispatchState(int state) {
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(state);
        for (i_2 l : new ArrayList<>(shrunkListeners)) l.a(state);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    /** Shrunk addOnPageChangeListener. */
    public void b(i_2 listener) {
        shrunkListeners.add(listener);
    }

    /** Shrunk addOnPageChangeListener. */
    public void b(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterListeners.add(listener);
    }

    /**
     * Ignored in this stub, since every page is already made.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < pages.size(); i++) {
            View page = pageView(i);
            if (page == null) continue;
            int x = i * w + getPaddingLeft();
            page.layout(x, getPaddingTop(), x + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        scrollTo(current * w, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = e.getX();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = e.getX();
            dispatchState(SCROLL_STATE_DRAGGING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (adapter == null || adapter.getCount() == 0) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getX() - downX) > touchSlop) {
                    dragging = true;
                    dispatchState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * getWidth();
                    // Dragging moves the pages but reports no onPageScrolled, unlike androidx,
                    // which reports the offset as the drag goes.
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + Math.round(lastX - e.getX()))), 0);
                    lastX = e.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    dispatchState(SCROLL_STATE_SETTLING);
                    int w = Math.max(1, getWidth());
                    // The target is the page nearest the scroll position, whereas androidx also
                    // weighs fling velocity and distance.
                    setCurrentItem(Math.round(getScrollX() / (float) w), true);
                    scrollTo(current * getWidth(), 0);
                    dispatchState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Shrunk page listener: a scroll state, b page selected, c page scrolled. */
    public interface i_2 {
        void a(int state);

        void b(int position);

        void c(int position, float positionOffset);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }
}
