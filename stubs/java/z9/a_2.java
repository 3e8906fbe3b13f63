// Stand-in for Play in-app update's AppUpdateInfo (shrunk name): a = update availability,
// b = install status. a(options) gives the intent for an allowed update type, or null.
package z9;

import android.app.PendingIntent;

public class a_2 {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
    public final int a;
    public final int b;

    public a_2(int availability, int installStatus) {
        this.a = availability;
        this.b = installStatus;
    }

    public PendingIntent a(c_2 options) {
        return null;
    }
}
