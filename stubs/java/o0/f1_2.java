// Stand-in for the shrunk androidx.core WindowInsetsCompat: wraps the platform WindowInsets.
package o0;

import android.view.WindowInsets;

public final class f1_2 {
    /** Shrunk impl: makes changed copies of these insets. */
    public final Impl a;
    final WindowInsets insets;

    public f1_2(WindowInsets insets) {
        this.insets = insets;
        this.a = new Impl();
    }

    /** Shrunk getSystemWindowInsetBottom. */
    public int a() {
        return insets.getSystemWindowInsetBottom();
    }

    /** Shrunk getSystemWindowInsetLeft. */
    public int b() {
        return insets.getSystemWindowInsetLeft();
    }

    /** Shrunk getSystemWindowInsetRight. */
    public int c() {
        return insets.getSystemWindowInsetRight();
    }

    /** Shrunk getSystemWindowInsetTop. */
    public int d() {
        return insets.getSystemWindowInsetTop();
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    /** Shrunk WindowInsetsCompat.Impl. */
    public final class Impl {
        /** Shrunk replaceSystemWindowInsets: a copy with the given system window insets. */
        public f1_2 l(int left, int top, int right, int bottom) {
            return new f1_2(insets.replaceSystemWindowInsets(left, top, right, bottom));
        }
    }
}
