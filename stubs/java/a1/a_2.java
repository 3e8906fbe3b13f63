// Stand-in for the shrunk androidx.viewbinding ViewBindings: finds a view by id among a root's children.
package a1;

import android.view.View;
import android.view.ViewGroup;

public final class a_2 {
    private a_2() {
    }

    /** Shrunk findChildViewById: the first child of root (searched in depth) with the id, else null. */
    public static View l(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
