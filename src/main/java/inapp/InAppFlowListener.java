package inapp;

import android.app.Activity;

import billing.BillingClientWrapper;
import tasks.CompletionListener;
import tasks.PendingResult;

/**
 * Runs once the in-app review request is done: with a review token it launches the review flow on
 * the activity; a failed request is left alone.
 */
public final class InAppFlowListener implements CompletionListener<ea.b_2> {
    public final int kind;
    public final Activity activity;

    public InAppFlowListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStartComplete(PendingResult<ea.b_2> task) {
        if (task.q()) {
            new BillingClientWrapper(activity).a(activity, task.m());
        }
    }
}
