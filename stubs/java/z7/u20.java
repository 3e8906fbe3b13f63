// Stand-in for the ads SDK's logger (shrunk name): writes to logcat.
package z7;

import android.util.Log;

public final class u20 {
    private u20() {}

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
