// Stand-in for androidx core's ContextCompat under a renamed name: reads resources through the
// platform's own Context calls.
package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextHelper {
    public static final class Api21 {
        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
