// Stand-in for the licence/billing processor's purchase details (shrunk name).
package p4;

public class g {
    public final String a;
    /** The purchase info behind this transaction. */
    public e_2 e;

    public g(String productId) {
        this.a = productId;
    }
}
