// Stand-in for a Firebase constant holder (shrunk name): b = the default index.
package mc;

public final class s0_2 {
    private s0_2() {}

    public static final int b = 0;
}
