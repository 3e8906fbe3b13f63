// Stand-in for Play in-app update's AppUpdateManager (shrunk name). There is no store to ask: the
// update check finds no update, nothing is downloaded and no install state changes.
package z9;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    final List<ba.b_2> listeners = new ArrayList<>();

    public b_2(Context context) {}

    /** registerListener. */
    public synchronized void a(ba.b_2 listener) {
        listeners.add(listener);
    }

    /** completeUpdate: nothing was downloaded, so there is nothing to install. */
    public void b() {}

    /** getAppUpdateInfo: completes with "no update available". */
    public r8.i_2<a_2> c() {
        return r8.l_2.e(new a_2(a_2.UPDATE_NOT_AVAILABLE, 0));
    }

    /** unregisterListener. */
    public synchronized void d(ba.b_2 listener) {
        listeners.remove(listener);
    }

    /** startUpdateFlowForResult: with no update available there is no flow to start. */
    public boolean e(a_2 info, Activity activity) throws IntentSender.SendIntentException {
        return false;
    }
}
