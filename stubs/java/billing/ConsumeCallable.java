// Stand-in for the billing library's consume call (renamed package). The stand-in store owns
// nothing, so there is no purchase to consume: the listener hears "item not owned" (8).
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

public final class ConsumeCallable implements Callable<Void> {
    private final BillingClientWrapper client;
    private final ConsumeParams params;
    private final ConsumeListener listener;

    public ConsumeCallable(BillingClientWrapper client, ConsumeParams params, ConsumeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResult result = new BillingResult(8, "Item not owned.");
        client.getHandler().post(() -> listener.onConsumeResponse(result, params.purchaseToken));
        return null;
    }
}
