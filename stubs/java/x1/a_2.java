// Stand-in for the shrunk androidx.tracing Trace: tells whether system tracing is on.
package x1;

import android.os.Build;
import android.os.Trace;

public final class a_2 {
    private a_2() {
    }

    /** Shrunk isEnabled. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
