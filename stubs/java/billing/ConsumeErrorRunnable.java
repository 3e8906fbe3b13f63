// Stand-in for the billing library's consume time-out handler (renamed package): tells the
// listener the service timed out (-3).
package billing;

import com.android.billingclient.api.BillingResult;

public final class ConsumeErrorRunnable implements Runnable {
    private final BillingClientWrapper client;
    private final ConsumeListener listener;

    public ConsumeErrorRunnable(int kind, BillingClientWrapper client, ConsumeListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult(-3, "Timeout communicating with service.");
        client.reportError(BillingErrorFactory.create(24, 3, result));
        listener.onConsumeResponse(result, null);
    }
}
