// Stand-in for the billing library's QueryPurchasesParams (shrunk name): a = product type.
package m4;

public class g {
    public final String a;

    public g(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public String a;
    }
}
