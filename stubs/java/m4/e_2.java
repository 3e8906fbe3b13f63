// Stand-in for the billing library's PurchasesResponseListener (shrunk name).
package m4;

import java.util.List;

public interface e_2 {
    void a(com.android.billingclient.api.a_2 billingResult, List list);
}
