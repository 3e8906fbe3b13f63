// Stand-in for androidx core's ViewCompat (renamed package): the view animators it keeps and a
// view's elevation.
package views;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    private ViewHelper() {}

    public static final WeakHashMap<View, ViewAnimator> animators = new WeakHashMap<>();

    public static final class ElevationImpl {
        private ElevationImpl() {}

        public static float getElevation(View view) {
            return view.getElevation();
        }
    }
}
