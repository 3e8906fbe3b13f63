/*
 * Runnable that calls the static RemoveBgActivity.runHumanSegmentation with the held activity, so
 * segmentation can be posted or scheduled to run later on whichever thread executes it.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

// RemoveBgActivity Runnable (run human segmentation)
public final class RemoveBgRunnable2 implements Runnable {
    public final RemoveBgActivity activity;

    public RemoveBgRunnable2(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RemoveBgActivity.runHumanSegmentation(this.activity);
    }
}
