// Stand-in for the billing library's PurchasesUpdatedListener.
package billing;

import java.util.List;

public interface BillingResultListener {
    void onResult(com.android.billingclient.api.a_2 billingResult, List list);
}
