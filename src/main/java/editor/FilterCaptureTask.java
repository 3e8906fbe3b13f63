package editor;

import android.graphics.Bitmap;

import app.editor.BitmapCallback;
import gl.ImageGLSurfaceView;

/** Hands the filter view's captured picture on to a bitmap callback. */
public class FilterCaptureTask implements ImageGLSurfaceView.QueryResultBitmapCallback {
    public final BitmapCallback callback;

    public FilterCaptureTask(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void get(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }
}
