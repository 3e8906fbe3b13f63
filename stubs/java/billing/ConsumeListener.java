// Stand-in for the billing library's ConsumeResponseListener (renamed package); the app's
// listener takes no action, so the response has a default that does nothing.
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
    default void onConsumeResponse(BillingResult result, String purchaseToken) {}
}
