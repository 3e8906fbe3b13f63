// Stand-in for RxJava's OnErrorNotImplementedException (shrunk name).
package cf;

public class a_2 extends RuntimeException {
    public a_2(Throwable cause) {
        super(cause);
    }
}
