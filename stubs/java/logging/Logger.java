// Stand-in for the billing library's log helper (renamed package): writes to Android's log.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {}

    /** The planted log tree: debug lines go to Android's log. */
    public static final Tree tree = new Tree();

    public static final class Tree {
        public void debug(String message, Object... args) {
            Log.d("Logger", args.length == 0 ? message : String.format(message, args));
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
