// Stand-in for androidx.core's WindowInsetsCompat (renamed): wraps the platform WindowInsets.
package viewinsets;

import android.view.WindowInsets;

public final class WindowInsetsState {
    /** The wrapped platform insets (isConsumed tells whether a view used them up). */
    public final WindowInsets impl;

    public WindowInsetsState(WindowInsets impl) {
        this.impl = impl;
    }

    public int getLeft() {
        return impl.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return impl.getSystemWindowInsetTop();
    }

    public int getRight() {
        return impl.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return impl.getSystemWindowInsetBottom();
    }

    /** A copy with the given system window insets. */
    public WindowInsetsState replaceInsets(int left, int top, int right, int bottom) {
        return new WindowInsetsState(impl.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
