// Stand-in for the shrunk androidx.core ActivityCompat.
package c0;

import android.app.Activity;
import android.view.View;

public final class b_2 {
    private b_2() {
    }

    /** Shrunk ActivityCompat.Api28Impl. */
    public static final class c_2 {
        private c_2() {
        }

        /** Shrunk requireViewById: the activity's view with the id; throws when there is none. */
        public static View a(Activity activity, int id) {
            return activity.requireViewById(id);
        }
    }
}
