// Stand-in for androidx core's font resource loader (renamed package): loads a font resource
// through Android's own Resources.getFont and applies the style.
package res;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

public final class FontResources {
    private FontResources() {}

    /** callback, fromLayout and cachedOnly are accepted for the caller's form; the load is synchronous. */
    public static Typeface loadFont(Context context, int id, TypedValue value, int style, Object callback,
                                    boolean fromLayout, boolean cachedOnly) {
        context.getResources().getValue(id, value, true);
        Typeface font = context.getResources().getFont(id);
        return style == 0 ? font : Typeface.create(font, style);
    }
}
