// Stand-in for the in-app messaging logger (renamed package): writes to logcat.
package common;

import android.util.Log;

public class SubscribeObserver {
    public static void logStatus(String message) {
        Log.i("FIAM.Headless", message);
    }

    public static void logMessage(String message) {
        Log.d("FIAM.Headless", message);
    }
}
