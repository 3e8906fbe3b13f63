/*
 * Runnable that, when run, tells the baby home screen activity passed to its constructor to
 * refresh that activity's photo picker.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;

public final class BabyHomeRefreshRunnable implements Runnable {
    private final BabyHomeScreenActivity activity;

    public BabyHomeRefreshRunnable(BabyHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoPicker.refresh();
    }
}
