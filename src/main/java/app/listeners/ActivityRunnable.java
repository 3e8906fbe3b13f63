/*
 * Runnable that, when run, passes its stored DoubleActivity to the static
 * DoubleActivity.applySegmentation, so that call can be posted or scheduled.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.DoubleActivity;

public final class ActivityRunnable implements Runnable {
    public final DoubleActivity activity;

    public ActivityRunnable(DoubleActivity doubleActivity) {
        this.activity = doubleActivity;
    }

    @Override
    public final void run() {
        DoubleActivity.applySegmentation(activity);
    }
}
