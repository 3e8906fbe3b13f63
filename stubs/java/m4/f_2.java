// Stand-in for the billing library's PurchasesUpdatedListener (shrunk name).
package m4;

import java.util.List;

public interface f_2 {
    void R(com.android.billingclient.api.a_2 billingResult, List purchases);
}
