// Stand-in for in-app messaging's thick message content (shrunk proto): F() = whether it shows
// on app foreground, I() = its triggering conditions.
package ld;

public class b_2 {
    public final boolean foreground;
    public final nd.y_2.d_2<rb.g> conditions;

    public b_2(boolean foreground, nd.y_2.d_2<rb.g> conditions) {
        this.foreground = foreground;
        this.conditions = conditions;
    }

    public boolean F() {
        return foreground;
    }

    public nd.y_2.d_2<rb.g> I() {
        return conditions;
    }
}
