// Stand-in for in-app messaging's event stream (shrunk name); a_2 = one event.
package kf;

public class c_2 {
    public static class a_2 {
        public final Object value;

        public a_2(Object value) {
            this.value = value;
        }
    }
}
