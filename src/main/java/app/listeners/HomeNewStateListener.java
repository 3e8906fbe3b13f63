/*
 * Listener on HomeNewActivity that reads a status code from result.c() and calls the activity's
 * update manager for two codes. Every other code is ignored.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.HomeNewActivity;

import ba.b_2;
import ba.c_2;

public final class HomeNewStateListener implements b_2 {
    public final HomeNewActivity activity;

    public HomeNewStateListener(HomeNewActivity act) {
        this.activity = act;
    }

    @Override
    public final void a(c_2 result) {
        if (result.c() == 11) {
            // The null check skips the call when the activity has no manager set.
            z9.b_2 appUpdateManager2 = activity.updateManager;
            if (appUpdateManager2 != null) {
                appUpdateManager2.b();
            }
        } else if (result.c() == 4) {
            // For code 4, the activity's install state listener is passed to d.
            z9.b_2 appUpdateManager3 = activity.updateManager;
            if (appUpdateManager3 != null) {
                appUpdateManager3.d(activity.installStateListener);
            }
        }
    }
}
