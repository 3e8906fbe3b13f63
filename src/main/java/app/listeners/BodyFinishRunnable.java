/*
 * A Runnable that finishes the given BodyActivity when run, so the close can be posted and run
 * later.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.BodyActivity;

public final class BodyFinishRunnable implements Runnable {
    public final BodyActivity activity;

    public BodyFinishRunnable(BodyActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
