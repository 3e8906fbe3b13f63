// Stand-in for the ads SDK's client holder (shrunk name).
package z7;

public final class q20 {
    public static final sl1 b = new sl1();

    private q20() {}
}
