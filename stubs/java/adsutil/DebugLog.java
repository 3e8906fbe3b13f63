// Stand-in for a library's debug log helper (renamed package): writes to Android's log.
package adsutil;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {}

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
