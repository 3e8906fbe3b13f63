// Stand-in for Firebase messaging's wake-lock helper (renamed package): no wake lock is held, so
// release has nothing to free.
package messaging;

import android.content.Intent;

public final class WakeLocks {
    private WakeLocks() {}

    public static void release(Intent intent) {}
}
