package app.listeners;

import com.caltetix.photo.editor.activities.CutOutActivity;

/**
 * Runs CutOutActivity.runSegmentation for the held activity, on whichever thread executes this
 * runnable.
 */
public final class CutOutRunnable implements Runnable {

    public final CutOutActivity activity;

    public CutOutRunnable(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }

    @Override
    public final void run() {
        CutOutActivity.runSegmentation(activity);
    }
}
