/*
 * Handles the billing connection setup result for BillingActivity. A result code of 0 starts a
 * query for purchases of type "subs", whose answer goes to a SubscriptionCheckListener that holds
 * this listener so it can reach the activity.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.BillingActivity;

// BillingActivity billing setup state listener
public final class BillingSetupListener implements m4.d_2 {
    public final BillingActivity activity;
    public final androidx.activity.result.c_2 launcher;

    public BillingSetupListener(BillingActivity activity, m4.c_2 launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 billingResult) {
        // Any nonzero code ends here silently, with no query and no message.
        if(billingResult.a == 0) {
            // Query active subscriptions
            m4.g.a_2 builder = new m4.g.a_2();
            builder.a = "subs";
            launcher.I(new m4.g(builder), new SubscriptionCheckListener(this));
        }
    }
}
