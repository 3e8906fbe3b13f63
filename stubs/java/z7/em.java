// Stand-in for the ads SDK's native ad options parcel (shrunk name): it only holds the values.
package z7;

public final class em {
    public final Object[] values;

    public em(int a, boolean b, int c, boolean d, int e, Object f, boolean g, int h, int i, boolean j) {
        values = new Object[] {a, b, c, d, e, f, g, h, i, j};
    }
}
