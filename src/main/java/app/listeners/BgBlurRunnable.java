/*
 * Holds one BgBlurActivity so that running this Runnable, wherever it is posted, calls
 * BgBlurActivity.runSegmentation on it.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class BgBlurRunnable implements Runnable {
    private final BgBlurActivity activity;

    public BgBlurRunnable(BgBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BgBlurActivity.runSegmentation(activity);
    }
}
