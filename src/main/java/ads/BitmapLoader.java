/*
 * Decodes an image from the activity's private files directory into a mutable bitmap on whatever
 * thread runs it, then hands the result to a LoadCallback on the UI thread. Width and height play
 * no part in decoding and are passed back unchanged. A missing file or undecodable data makes the
 * callback receive null instead.
 */
package ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapLoader implements Runnable {

    public final Activity activity;
    public final String filePath;
    public final ImageLoader.LoadCallback callback;
    public final int width, height;

    public BitmapLoader(int width, int height, Activity activity, ImageLoader.LoadCallback callback, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        try {
            File imgFile = new File(activity.getFilesDir(), filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inMutable requests an editable bitmap; the isMutable check further down covers a
            // decoder result that is not.
            options.inMutable = true;
            FileInputStream in = new FileInputStream(imgFile);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                // The stream is closed whether or not decoding throws, and a failure to close is
                // ignored.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (bitmap == null) {
                // Decoding failed, call the callback with null on the main thread
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        callback.onImageLoaded(null, width, height);
                    }
                });
                return;
            }
            if (!bitmap.isMutable()) {
                // An immutable result is replaced by an ARGB_8888 mutable copy, and the original
                // is recycled to release its pixels at once.
                Bitmap temp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = temp;
            }
            // Deliver the mutable bitmap on the main thread
            final Bitmap result = bitmap;
            activity.runOnUiThread(() -> callback.onImageLoaded(result, width, height));
        } catch (FileNotFoundException e) {
            // A missing file reports null through the same callback as a failed decode.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onImageLoaded(null, width, height);
                }
            });
            e.printStackTrace();
        }
    }

}
