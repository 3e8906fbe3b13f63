// Stand-in for the licence/billing processor's product details (renamed package). The stand-in
// store lists every product the app asks for, priced from a small local table by plan kind.
package purchases;

import java.util.Locale;

public class SkuDetails {
    public final String productId;
    public final boolean isSubscription;
    public final Double priceValue;
    public final String currency = "USD";
    public final String formattedPrice;

    public SkuDetails(String productId, String type) {
        this.productId = productId;
        this.isSubscription = "subs".equals(type);
        this.priceValue = priceOf(productId, isSubscription);
        this.formattedPrice = String.format(Locale.US, "$%.2f", priceValue);
    }

    static double priceOf(String productId, boolean subscription) {
        String id = productId == null ? "" : productId.toLowerCase(Locale.US);
        if (!subscription) return 29.99;
        if (id.contains("year")) return 19.99;
        if (id.contains("week")) return 1.49;
        return 3.99;
    }
}
