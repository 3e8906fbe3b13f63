// Stand-in for the CGE engine's ImageGLSurfaceView (a GL view): a plain view that shows its image
// with the filter config applied by CGEImageHandler, mixed by the intensity; queued events run on
// one worker thread as they would on the GL thread.
package gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageGLSurfaceView extends View {
    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gl-stub");
        t.setDaemon(true);
        return t;
    });
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap image;
    private volatile Bitmap result;
    private String config = "";
    private float intensity = 1f;

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        render();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        render();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        render();
    }

    public void queueEvent(Runnable event) {
        GL_THREAD.execute(event);
    }

    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        queueEvent(new QueuedEventRunnable(this, callback));
    }

    /** Where the image is drawn in the view: left a, top b, width c, height d (in pixels). */
    public static class Viewport {
        public int a, b, c, d;
    }

    /** The image's rectangle fitted (centred, proportions kept) into the view. */
    public Viewport getRenderViewport() {
        Viewport viewport = new Viewport();
        Bitmap shown = image;
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            viewport.c = shown == null ? getWidth() : shown.getWidth();
            viewport.d = shown == null ? getHeight() : shown.getHeight();
            return viewport;
        }
        float scale = Math.min(getWidth() / (float) shown.getWidth(), getHeight() / (float) shown.getHeight());
        viewport.c = Math.round(shown.getWidth() * scale);
        viewport.d = Math.round(shown.getHeight() * scale);
        viewport.a = (getWidth() - viewport.c) / 2;
        viewport.b = (getHeight() - viewport.d) / 2;
        return viewport;
    }

    /** The image as shown now (filtered), or null before an image is set. */
    public Bitmap currentResult() {
        return result;
    }

    private void render() {
        result = image == null ? null : config.isEmpty() ? image : CGEImageHandler.apply(image, config, intensity);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = result;
        if (shown == null) return;
        matrix.setRectToRect(new RectF(0, 0, shown.getWidth(), shown.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(shown, matrix, paint);
    }
}
