// Stand-in for the shrunk androidx.core ContextCompat: colours and drawables of the context's theme.
package d0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    /** Shrunk lock object of ContextCompat. */
    public static final Object a = new Object();

    private a_2() {
    }

    /** Shrunk ContextCompat.Api21Impl. */
    public static final class c_2 {
        private c_2() {
        }

        /** Shrunk getDrawable: the drawable resource, themed by the context. */
        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }

    /** Shrunk ContextCompat.Api23Impl. */
    public static final class d_2 {
        private d_2() {
        }

        /** Shrunk getColor: the colour resource, themed by the context. */
        public static int a(Context context, int id) {
            return context.getColor(id);
        }
    }
}
