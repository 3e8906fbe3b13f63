/*
 * A Runnable that asks HomeNewActivity's cameraHelper to refresh, so the refresh can be posted and
 * run later.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomeNewRefreshRunnable implements Runnable {
    public final HomeNewActivity activity;

    public HomeNewRefreshRunnable(HomeNewActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.cameraHelper.refresh();
    }
}
