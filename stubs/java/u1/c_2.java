// Stand-in for the shrunk androidx.startup StartupException: wraps a failure while building a component.
package u1;

public final class c_2 extends RuntimeException {
    public c_2(Throwable cause) {
        super(cause);
    }
}
