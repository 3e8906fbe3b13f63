// Stand-in for the shrunk androidx.navigation lambda that gives the NavController set on a view (null if none).
// The nav host records its controller here for its view and its container.
package i1;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

public final class a0_2 implements Function<View, i_2> {
    public static final a0_2 a = new a0_2();
    private static final Map<View, i_2> controllers = new WeakHashMap<>();

    /** Navigation.setViewNavController: the controller that the view and its children navigate with. */
    public static void set(View view, i_2 controller) {
        synchronized (controllers) {
            controllers.put(view, controller);
        }
    }

    @Override
    public i_2 apply(View view) {
        synchronized (controllers) {
            return controllers.get(view);
        }
    }
}
