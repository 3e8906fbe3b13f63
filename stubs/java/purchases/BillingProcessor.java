// Stand-in for the licence/billing processor (renamed package). It connects at once, lists the
// products asked for with a price (SkuDetails), and a purchase flow ends cancelled (code 1): no
// purchase completes, so nothing becomes owned.
package purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * purchase() stores type and product id under the last-purchase key before the cancel is posted,
 * and reportBillingError drops its Throwable, unlike the library's handler, whose onBillingError
 * also takes one. startConnection loads both caches before calling onBillingInitialized, so the
 * handler reads filled caches.
 */
public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public final Context context;
    public final String licenseKey;
    public final IBillingHandler eventHandler;
    public final BillingCache inappCache;
    public final BillingCache subscriptionCache;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.licenseKey = licenseKey;
        this.eventHandler = handler;
        this.inappCache = new BillingCache(this.context, getPreferencesBaseKey() + ".products.cache.v2_6");
        this.subscriptionCache = new BillingCache(this.context, getPreferencesBaseKey() + ".subscriptions.cache.v2_6");
    }

    public void startConnection() {
        main.post(() -> {
            inappCache.load();
            subscriptionCache.load();
            if (eventHandler != null) eventHandler.onBillingInitialized();
        });
    }

    public void purchase(Activity activity, String productId, String type) {
        saveString(getPreferencesBaseKey() + ".purchase.last.v2_6", type + ":" + productId);
        main.post(() -> reportBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
    }

    public SkuDetails loadSkuDetails(String productId, String type) {
        return new SkuDetails(productId, type);
    }

    public static PurchaseRecord findPurchase(String productId, BillingCache cache) {
        PurchaseData data = cache.items.get(productId);
        return data == null ? null : new PurchaseRecord(data);
    }

    public String getPreferencesBaseKey() {
        return context.getPackageName() + "_preferences";
    }

    public void saveString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public void reportBillingError(int code, Throwable error) {
        if (eventHandler != null) eventHandler.onBillingError(code);
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseRecord details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode);

        void onBillingInitialized();
    }
}
