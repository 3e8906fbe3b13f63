// Stand-in for GPUImageView (a GL view): a plain view that draws the GPUImage's image over the
// renderer's background colour, fitted inside or cropped by the scale type and turned by the rotation.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import xf.Rotation;

/**
 * A plain View that draws the bitmap on a Canvas in onDraw and applies no filter, whereas the
 * library's GPUImageView renders through OpenGL with the GPUImage's filter.
 */
public class GPUImageView extends View {
    private final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    private Rotation rotation = Rotation.NORMAL;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        gpuImage.view = this;
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        GPUImageRenderer renderer = gpuImage.b;
        renderer.runPending();
        canvas.drawColor(renderer.backgroundColor());
        Bitmap image = renderer.image;
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        int deg = rotation.degrees();
        float iw = deg % 180 == 0 ? image.getWidth() : image.getHeight();
        float ih = deg % 180 == 0 ? image.getHeight() : image.getWidth();
        float scale = scaleType == GPUImage.ScaleType.CENTER_INSIDE
                ? Math.min(getWidth() / iw, getHeight() / ih) : Math.max(getWidth() / iw, getHeight() / ih);
        matrix.reset();
        matrix.postTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
        matrix.postRotate(deg);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(image, matrix, paint);
    }
}
