package ads;

/**
 * Queries the user's subscriptions once the billing client is connected.
 */
public final class BillingSetupListener implements m4.d_2 {
    /**
     * Holds the client passed to the constructor; the subscription query below goes through it.
     */
    public final androidx.activity.result.c_2 billingClient;

    public BillingSetupListener(m4.c_2 billingClientWrapper) {
        billingClient = billingClientWrapper;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 billingResult) {
        // Response code 0 means the connection succeeded
        if (billingResult.a == 0) {
            androidx.activity.result.c_2 billingClient = this.billingClient;
            m4.g.a_2 queryPurchasesParams = new m4.g.a_2();
            // "subs" limits the query to subscriptions. Any response code other than 0 skips the
            // query entirely.
            queryPurchasesParams.a = "subs";

            billingClient.I(new m4.g(queryPurchasesParams), new androidx.appcompat.widget.f0_2());
        }
    }
}
