// Stand-in for RxJava's MissingBackpressureException (shrunk name).
package cf;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
