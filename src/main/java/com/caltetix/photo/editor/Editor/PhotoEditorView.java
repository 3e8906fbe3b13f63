package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.sticker.Sticker;
import com.caltetix.photo.editor.sticker.StickerView;
import gl.ImageGLSurfaceView;

/**
 * The photo being edited: the source picture, the filter view over it (which shows the picture
 * with the current filter), the brush layer and the stickers on top. The view takes the
 * picture's proportions, so all layers share one frame.
 */
public class PhotoEditorView extends StickerView {
    public final ImageView imageView;
    public final ImageGLSurfaceView glSurfaceView;
    public final BrushDrawingView brushDrawingView;
    public Bitmap sourceBitmap;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        glSurfaceView = new ImageGLSurfaceView(context);
        brushDrawingView = new BrushDrawingView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageSource(Bitmap bitmap) {
        sourceBitmap = bitmap;
        glSurfaceView.setImageBitmap(bitmap);
        // Filter tasks hand their renders in from a background thread: the views change on the UI thread.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            post(() -> showSource(bitmap));
        } else {
            showSource(bitmap);
        }
    }

    private void showSource(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        requestLayout();
    }

    /** The picture the editor shows, before filter, brush and stickers. */
    public Bitmap getCurrentBitmap() {
        return sourceBitmap;
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    public void setBrushSize(float size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setPaintOpacity(int opacity) {
        brushDrawingView.setOpacity(opacity);
    }

    /** While the brush is on, touches go to the brush layer and not to the stickers. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !brushDrawingView.brushDrawMode && super.onInterceptTouchEvent(event);
    }

    /** Fits the picture's proportions into the space given, like an image view's bounds. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bitmap = sourceBitmap;
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? bitmap.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? bitmap.getHeight() : MeasureSpec.getSize(heightMeasureSpec);
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * The edited picture at the source's size: the filtered picture (or the source while the
     * filter view is hidden), the brush strokes and the stickers, without selection marks.
     */
    public Bitmap renderResult() {
        Bitmap source = sourceBitmap;
        Bitmap filtered = glSurfaceView.getVisibility() == View.VISIBLE ? glSurfaceView.currentResult() : null;
        Bitmap base = filtered != null ? filtered : source;
        if (base == null) {
            // No picture of its own: the layers laid in the view (a template's images) are the result.
            Bitmap layers = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(layers));
            return layers;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        if (getWidth() > 0 && getHeight() > 0) {
            canvas.scale(result.getWidth() / (float) getWidth(), result.getHeight() / (float) getHeight());
        }
        if (brushDrawingView.getVisibility() == View.VISIBLE) {
            brushDrawingView.drawStrokes(canvas);
        }
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        return result;
    }
}
