// Stand-in for a shrunk helper: g hands a layer to a list and starts a new point list, h tints an image with a
// colour resource, i records an analytics event locally (the log), as their callers use them.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public final class d1_2 {
    /** Adds item to list and returns a new empty list. */
    public static ArrayList g(List list, Object item) {
        list.add(item);
        return new ArrayList();
    }

    public static void h(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getColor(colorRes));
    }

    /** Logs event name with its parameters for the given measurement object. */
    public static void i(Object measurement, String origin, String name, Bundle params, boolean fromApp) {
        Log.i("Analytics", name + (params == null ? "" : " " + params));
    }
}
