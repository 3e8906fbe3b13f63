// Stand-in for the licence/billing processor's purchase details (shrunk name).
package p4;

public class g {
    public final String a;

    public g(String productId) {
        this.a = productId;
    }
}
