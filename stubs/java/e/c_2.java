// Stand-in for Play in-app update's AppUpdateManagerFactory (shrunk name): c() makes the manager.
package e;

import android.content.Context;

public final class c_2 {
    private c_2() {}

    public static z9.b_2 c(Context context) {
        return new z9.b_2(context);
    }
}
