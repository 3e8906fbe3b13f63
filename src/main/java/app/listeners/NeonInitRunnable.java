/*
 * A Runnable that calls NeonActivity's static human segmentation routine for the given activity
 * when it is executed.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonInitRunnable implements Runnable {
    public final NeonActivity activity;

    public NeonInitRunnable(NeonActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        NeonActivity.runHumanSegmentation(activity);
    }
}
