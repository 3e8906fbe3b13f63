// Stand-in for a network helper: isOnline tells whether a connection is up.
package androidx.activity;

import android.content.Context;

public final class NetworkUtils {
    public static boolean isOnline(Context context) {
        return l_2.w(context);
    }
}
