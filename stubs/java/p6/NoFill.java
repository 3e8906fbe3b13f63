// Part of the ads stand-in: every ad request gets no fill, reported on the main looper.
package p6;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static final int NO_FILL = 3;

    private NoFill() {}

    public static h_2 error() {
        return new h_2(NO_FILL, "No fill.");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
