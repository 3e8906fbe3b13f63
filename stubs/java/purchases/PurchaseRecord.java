// Stand-in for the licence/billing processor's transaction details (renamed package): read from
// the purchase's JSON.
package purchases;

import org.json.JSONObject;

import java.util.Date;

/**
 * Unparsable JSON gives empty ids and a time of 0 instead of an exception.
 */
public class PurchaseRecord {
    public final PurchaseData purchaseInfo;
    public final String productId;
    public final String purchaseToken;
    public final Date purchaseTime;

    public PurchaseRecord(PurchaseData data) {
        this.purchaseInfo = data;
        JSONObject json;
        try {
            json = new JSONObject(data.responseData);
        } catch (Exception e) {
            json = new JSONObject();
        }
        productId = json.optString("productId");
        purchaseToken = json.optString("purchaseToken", json.optString("token"));
        purchaseTime = new Date(json.optLong("purchaseTime", 0L));
    }
}
