// Stand-in for the licence/billing processor's purchase info (shrunk name): a = response data,
// c = the parsed purchase.
package p4;

public class e_2 {
    public final String a;
    public final d_2 c;

    public e_2(String responseData, d_2 purchase) {
        this.a = responseData;
        this.c = purchase;
    }
}
