// Stand-in for RxJava's CompositeException (shrunk name).
package cf;

public class c_2 extends RuntimeException {
    public c_2(Throwable cause) {
        super(cause);
    }
}
