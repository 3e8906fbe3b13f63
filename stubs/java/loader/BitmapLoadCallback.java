// Stand-in for Picasso's Target under this renamed package: told on the main thread when a bitmap
// is loaded or fails (see le.z).
package loader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();
}
