// Stand-in for Firebase data transport's log helper (shrunk name).
package h6;

import android.util.Log;

public final class a_2 {
    private a_2() {}

    public static String c(String tag) {
        return "TRuntime." + tag;
    }

    public static void b(String tag, String message, Throwable e) {
        Log.e(c(tag), message, e);
    }

    public static void a(String tag, String format, Object arg) {
        Log.d(c(tag), String.format(format, arg));
    }
}
