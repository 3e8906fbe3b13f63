package viewpager.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import viewinsets.OnApplyInsetsListener;
import viewinsets.ViewInsets;
import viewinsets.WindowInsetsState;

/**
 * An {@link OnApplyInsetsListener} that, given a {@link ViewPager}, returns the smallest insets
 * dispatched to any of the pager's children.
 */
public final class PagerInsetsListener implements OnApplyInsetsListener {

    public final ViewPager pager;
    /**
     * Reused on every call instead of being allocated, so calls must not overlap.
     */
    public final Rect rect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.rect = new Rect();
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
        WindowInsetsState result = ViewInsets.applyInsets(v, insets);
        if (result.impl.isConsumed()) {
            // The insets have already been consumed, so they are returned as they are.
            return result;
        }

        Rect rect = this.rect;
        rect.left = result.getLeft();
        rect.top = result.getTop();
        rect.right = result.getRight();
        rect.bottom = result.getBottom();

        // Here we apply the smallest dispatched inset that each child of the ViewPager
        // received.
        for (int i = 0, z = pager.getChildCount(); i < z; i++) {
            WindowInsetsState indexedResult = ViewInsets.dispatchInsets(pager.getChildAt(i), result);
            // Each side is the minimum over all children, e.g. top 24 with children receiving 24
            // and 0 gives 0; with no children the insets stay as dispatched.
            rect.left = Math.min(indexedResult.getLeft(), rect.left);
            rect.top = Math.min(indexedResult.getTop(), rect.top);
            rect.right = Math.min(indexedResult.getRight(), rect.right);
            rect.bottom = Math.min(indexedResult.getBottom(), rect.bottom);
        }

        // We then apply the minimum insets to the original dispatch values.
        return result.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
