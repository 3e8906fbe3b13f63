// Stand-in for the CGE view's queued capture event: hands the view's current result bitmap to the
// callback, on the view's event thread.
package gl;

import android.graphics.Bitmap;

public class QueuedEventRunnable implements Runnable {
    public final ImageGLSurfaceView view;
    public final ImageGLSurfaceView.QueryResultBitmapCallback callback;

    public QueuedEventRunnable(ImageGLSurfaceView view, ImageGLSurfaceView.QueryResultBitmapCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap result = view.currentResult();
        callback.get(result == null ? null : result.copy(Bitmap.Config.ARGB_8888, false));
    }
}
