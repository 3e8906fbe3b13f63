// Stand-in for the licence/billing processor's parsed purchase data (shrunk name): a = order id,
// c = product id, d = purchase time.
package p4;

import java.util.Date;

public class d_2 {
    public final String a;
    public final String c;
    public final Date d;

    public d_2(String orderId, String productId, Date purchaseTime) {
        this.a = orderId;
        this.c = productId;
        this.d = purchaseTime;
    }
}
