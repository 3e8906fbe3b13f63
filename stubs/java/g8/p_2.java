// Stand-in for an ads SDK request parcel (shrunk name): holds the request's values.
package g8;

public class p_2 {
    public final Object value;

    public p_2(Object value) {
        this.value = value;
    }
}
