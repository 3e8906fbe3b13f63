// Stand-in for the licence/billing processor under another renamed name. connect() reports the
// connection, then the owned purchases: none, unless a test made some owned through
// m4.c_2.setOwnedForTest. Handler calls run on the main looper.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public final Context context;
    public final String licenseKey;
    public final BillingEventHandler handler;
    public final List<PurchaseRecord> purchaseList = new ArrayList<>();

    public BillingClient(Context context, String licenseKey, BillingEventHandler handler) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.onBillingConnected();
            purchaseList.clear();
            for (String id : m4.c_2.ownedForTest()) purchaseList.add(new PurchaseRecord(id, "test-" + id));
            handler.onPurchaseChecked();
        });
    }

    public static PurchaseRecord findPurchase(String productId, List<PurchaseRecord> purchases) {
        for (PurchaseRecord p : purchases) {
            if (p.productId.equals(productId)) return p;
        }
        return null;
    }

    public interface BillingEventHandler {
        void onBillingConnected();

        void onPurchaseChecked();

        void onPurchaseFailed(String productId, PurchaseRecord record);

        void onBillingError(int errorCode);
    }
}
