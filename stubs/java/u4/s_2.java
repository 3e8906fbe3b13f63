// Stand-in for Glide's shrunk GlideException: the reason a load failed.
package u4;

public class s_2 extends Exception {
    public s_2(String message, Throwable cause) {
        super(message, cause);
    }
}
