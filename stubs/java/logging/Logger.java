// Stand-in for the billing library's log helper (renamed package): writes to Android's log.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
