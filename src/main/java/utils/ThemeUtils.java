/*
 * Resolves one colour attribute against the context's theme.
 */
package utils;

import android.content.Context;
import android.content.res.TypedArray;

/** Reads a colour attribute of the current theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, defaultColor);
        } finally {
            // Recycled in finally, so the array is released even when getColor throws.
            values.recycle();
        }
    }
}
