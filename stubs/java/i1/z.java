// Stand-in for the shrunk androidx.navigation lambda that steps from a view to its parent view (null at the top).
package i1;

import android.view.View;
import android.view.ViewParent;

import java.util.function.Function;

public final class z implements Function<View, View> {
    public static final z a = new z();

    @Override
    public View apply(View view) {
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }
}
