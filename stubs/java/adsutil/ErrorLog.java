// Stand-in for a library's error log helper (renamed package): writes to Android's log.
package adsutil;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {}

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
