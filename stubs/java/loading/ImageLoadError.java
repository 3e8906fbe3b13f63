// Stand-in for Glide's GlideException under this renamed package: the reason a load failed.
package loading;

public class ImageLoadError extends Exception {
    public ImageLoadError(String message, Throwable cause) {
        super(message, cause);
    }
}
