// Stand-in for the licence/billing processor's purchase info (renamed package): the purchase's
// JSON as the store sent it and its signature.
package purchases;

public class PurchaseData {
    public final String responseData;
    public final String signature;

    public PurchaseData(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
