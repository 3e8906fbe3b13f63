// Stand-in for the ads SDK's load error (shrunk name). Holds the code and message the no-fill stand-in reports.
package p6;

public class h_2 {
    public final int a;
    public final String b;

    public h_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + a + ", " + b + ")";
    }
}
