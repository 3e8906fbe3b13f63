// Stand-in for Picasso's shrunk target action: delivers the decoded bitmap (or the failure) to a
// BitmapLoadCallback on the main thread.
package le;

import android.graphics.Bitmap;

import loader.BitmapLoadCallback;

public class z {
    public final q picasso;
    public final BitmapLoadCallback target;
    public final s_2 request;
    public final String key;
    public volatile boolean cancelled;

    public z(q picasso, BitmapLoadCallback target, s_2 request, String key) {
        this.picasso = picasso;
        this.target = target;
        this.request = request;
        this.key = key;
    }

    public void complete(Bitmap bitmap) {
        if (!cancelled) target.onBitmapLoaded(bitmap);
    }

    public void error() {
        if (!cancelled) target.onLoadFailed();
    }
}
