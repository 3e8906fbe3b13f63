// Stand-in for androidx.core's ViewCompat inset calls (renamed): apply and dispatch window insets.
package viewinsets;

import android.view.View;

public final class ViewInsets {
    private ViewInsets() {
    }

    /** The view applies the insets itself; returns what it leaves. */
    public static WindowInsetsState applyInsets(View v, WindowInsetsState insets) {
        return new WindowInsetsState(v.onApplyWindowInsets(insets.impl));
    }

    /** Hands the insets to the view and its listener or children; returns what is left. */
    public static WindowInsetsState dispatchInsets(View v, WindowInsetsState insets) {
        return new WindowInsetsState(v.dispatchApplyWindowInsets(insets.impl));
    }
}
