// Stand-in for Firebase data transport's lock-timeout failure (shrunk name).
package l6;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
