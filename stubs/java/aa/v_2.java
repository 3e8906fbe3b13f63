// Stand-in for in-app messaging's logging helper (shrunk name): m() logs at debug level.
package aa;

import android.util.Log;

public final class v_2 {
    private v_2() {}

    public static void m(String message) {
        Log.d("FIAM.Headless", message);
    }
}
