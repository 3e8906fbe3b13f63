/*
 * Wraps the start of the activity's SubscriptionLoadTask in a Runnable so that code which posts or
 * schedules work can trigger it.
 */
package com.caltetix.photo.editor.activities;

public final class ProDetailsRunnable implements Runnable {

    public final ProDetailsActivity activity;

    public ProDetailsRunnable(final ProDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run starts a new SubscriptionLoadTask.
        this.activity.new SubscriptionLoadTask().execute();
    }
}
