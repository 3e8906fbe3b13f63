// Stand-in for in-app messaging's activity listener holder (shrunk name): a = the listener.
package dc;

public class v_2 {
    public final Object a;

    public v_2(Object listener) {
        this.a = listener;
    }
}
