// Stand-in for the licence/billing processor's transaction details (renamed package).
package billing;

public class PurchaseRecord {
    public final String productId;
    public final String purchaseToken;

    public PurchaseRecord(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
