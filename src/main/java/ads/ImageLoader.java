/*
 * Runs a BitmapLoader on a new thread per call, so launch returns at once and the callback fires
 * later on the activity's UI thread.
 */
package ads;

import android.app.Activity;
import android.graphics.Bitmap;

public final class ImageLoader {

    public static void launch(int width, int height, Activity activity, LoadCallback callback, String filePath) {
        Thread bitmapLoader = new Thread(new BitmapLoader(width, height, activity, callback, filePath));
        bitmapLoader.start();
    }

    // Callback interface
    public interface LoadCallback {
        void onImageLoaded(Bitmap bitmap, int width, int height);
    }
}
