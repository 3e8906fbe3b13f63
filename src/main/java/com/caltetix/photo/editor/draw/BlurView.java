/*
 * Shows the blurred image in a zoomable ImageView and draws the brush path over it with a paint
 * shaded by the unblurred original, so painted areas show the sharp picture. initCanvas must run
 * first, because it creates the bitmaps, paths and paints that the other methods use.
 * ScaleListener handles pinches by updating zoomScale and imageMatrix. Brush sizes are divided by
 * zoom and multiplied back through the static brushScale, which BlurBrushView also reads for its
 * preview circle. updatePreview copies the area around touchPoint into a small patch shown in
 * BlurActivity's preview image.
 */
package com.caltetix.photo.editor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.AppUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BlurActivity;

public class BlurView extends ImageView {


    /**
     * updatePreview centres its 200 by 200 pixel sample on this point.
     */
    public PointF touchPoint = new PointF();
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public Canvas bitmapCanvas;
    public Path strokePath;
    public Path overlayPath;
    public Path maskPath;
    public Paint strokePaint;
    public Paint brushPaint;
    public Paint maskFillPaint;

    public boolean showStrokes = false;
    public PointF lastPoint = new PointF();
    public ScaleGestureDetector scaleDetector;
    public float maxScale = 5f;
    public float minScale = 1f;
    /**
     * Static so that BlurBrushView can read it; updateBrushWidth sets it to screen pixels per
     * bitmap pixel, times zoomScale.
     */
    public static float brushScale;
    public int touchMode = 0;
    public boolean alignTop;
    public boolean sizeInitialized = false;
    public int defaultBrushSize = 25;
    public Bitmap patchBitmap;
    public Canvas patchCanvas;
    public Paint eraserPaint;
    public Rect patchRect;
    public int activePointerId = INVALID_POINTER_ID;
    public int secondaryPointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Brush width before brushScale is applied; onScaleEnd divides the seek bar size by zoomScale,
     * so zooming leaves the on-screen width unchanged.
     */
    public float brushWidth = 150f;
    public float zoomScale = 1.0f;
    public int viewWidth;
    public int viewHeight;
    public PointF pivotPoint = new PointF();
    public float touchX;
    public float touchY;

    /**
     * displayedHeight and displayedWidth are the image's on-screen size at zoom 1, set by
     * fitImageToView; other code multiplies them by zoomScale.
     */
    public float displayedHeight;

    public float displayedWidth;
    public Matrix imageMatrix;
    public float[] matrixValues;
    public int previousMeasuredHeight;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        this.imageMatrix = new Matrix();
        this.matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // With MATRIX scale type, imageMatrix alone positions and scales the drawable.
        this.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new BlurTouchListener(this));
        alignTop = true;

        // updatePreview reads the drawing cache.
        this.setDrawingCacheEnabled(true);

    }


    /**
     * Replaces the brush shader with one over the current sourceBitmap and reapplies the width;
     * brushPaint must already exist from initCanvas.
     */
    public final void updateShader() {
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        brushPaint.setShader(shader);
        updateBrushWidth();


    }

    /**
     * Fits the drawable inside the view at the largest uniform scale, centred, then keeps the
     * translation within the range that zoomScale allows. For example, a 2000 by 1000 bitmap in a
     * 1080 by 1920 view gets scale min(0.54, 1.92) = 0.54, a displayed size of 1080 by 540 and a
     * top padding of (1920 - 540) / 2 = 690.
     */
    public final void fitImageToView() {

        Drawable drawable = this.getDrawable();
        // A missing drawable or a zero intrinsic size would make the scale infinite, so nothing
        // changes in that case.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        float bitmapWidth = drawable.getIntrinsicWidth();
        float bitmapHeight = drawable.getIntrinsicHeight();

        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;
        float scale = Math.min(scaleX, scaleY);

        imageMatrix.setScale(scale, scale);


        float paddingY = (viewHeight - (bitmapHeight * scale)) / 2;
        float paddingX = (viewWidth - (bitmapWidth * scale)) / 2;


        imageMatrix.postTranslate(paddingX, paddingY);

        displayedWidth = viewWidth - (2 * paddingX);
        displayedHeight = viewHeight - (2 * paddingY);

        setImageMatrix(imageMatrix);


        imageMatrix.getValues(matrixValues);

        imageMatrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        // If the zoomed image is narrower than the view, translation may range from 0 up to the
        // leftover space. If it is wider, translation may range from the negative overflow up to
        // 0, so no gap shows at either edge. The height check below follows the same rule.
        float maxTransX;
        float minTransX;
        if (displayedWidth * zoomScale <= viewWidth) {
            minTransX = 0;
            maxTransX = viewWidth - (displayedWidth * zoomScale);
        } else {
            minTransX = viewWidth - (displayedWidth * zoomScale);
            maxTransX = 0;
        }

        // diffX is the shift that brings transX back to the nearer bound. For example, transX -50
        // with minTransX 0 gives 50.
        float diffX = 0;
        if (transX < minTransX) {
            diffX = -transX + minTransX;
        } else if (transX > maxTransX) {
            diffX = -transX + maxTransX;
        }

        float maxTransY;
        float minTransY;
        if (displayedHeight * zoomScale <= viewHeight) {
            minTransY = 0;
            maxTransY = viewHeight - (displayedHeight * zoomScale);
        } else {
            minTransY = viewHeight - (displayedHeight * zoomScale);
            maxTransY = 0;
        }

        float diffY = 0;
        if (transY < minTransY) {
            diffY = -transY + minTransY;
        } else if (transY > maxTransY) {
            diffY = -transY + maxTransY;
        }

        if (diffX != 0 || diffY != 0)
            imageMatrix.postTranslate(diffX, diffY);


        // Refreshes matrixValues and the brush scale, which depends on the displayedHeight just
        // set.
        imageMatrix.getValues(matrixValues);
        updateBrushWidth();


    }


    public final void initCanvas() {

        // Both copies are mutable ARGB_8888 so they can be drawn into; maskBitmap is what the view
        // displays, and bitmapCanvas draws onto it.
        sourceBitmap = BlurActivity.originalBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888,
                true);

        maskBitmap = Bitmap.createBitmap(BlurActivity.blurredBitmap).copy(android.graphics.Bitmap.Config.ARGB_8888,
                true);

        setImageBitmap(maskBitmap);
        bitmapCanvas = new Canvas(maskBitmap);

        strokePath = new Path();
        overlayPath = new Path();
        maskPath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(getContext()
                .getResources().getColor(R.color.colorAccent));
        strokePaint.setStrokeWidth(AppUtils.dpToPxWithContext(getContext(), 2));
        strokePaint.setStyle(Paint.Style.STROKE);


        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushWidth);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // The software layer keeps updateBrushWidth's BlurMaskFilter in effect, since hardware
        // rendering ignores mask filters on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maskFillPaint = new Paint();
        maskFillPaint.setStyle(Paint.Style.FILL);
        maskFillPaint.setColor(Color.WHITE);

        // With SRC_IN the source shows only where the destination has alpha. updatePreview first
        // fills the patch with opaque white, so the whole sampled region is copied.
        eraserPaint = new Paint();
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        patchBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        patchCanvas = new Canvas(patchBitmap);
        patchRect = new Rect(0, 0, 100, 100);
        Paint maskStrokePaint;
        maskStrokePaint = new Paint(brushPaint);
        BitmapShader shader;
        shader = new BitmapShader(BlurActivity.blurredBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        maskStrokePaint.setShader(shader);
        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // The brush paint samples the unblurred original, so strokes drawn with it show sharp
        // pixels instead of blurred ones.
        brushPaint.setShader(shader);
        maskStrokePaint = new Paint(brushPaint);
    }

    /**
     * Samples a 200 by 200 square of the rendered view centred on touchPoint and scales it into
     * the 100 by 100 patch, at half size. A null drawing cache ends in the caught
     * NullPointerException, and the preview keeps its last image.
     */
    public final void updatePreview() {
        buildDrawingCache();
        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(getDrawingCache());
            patchCanvas.drawRect(patchRect, maskFillPaint);
            patchCanvas.drawBitmap(bm, new Rect((int) touchPoint.x - 100,
                            (int) touchPoint.y - 100, (int) touchPoint.x + 100,
                            (int) touchPoint.y + 100),
                    patchRect, eraserPaint);
            BlurActivity.previewImage.setImageBitmap(patchBitmap);
            destroyDrawingCache();

        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * For landscape bitmaps the scale is screenWidth over the bitmap width; for others it is
     * displayedHeight over the bitmap height; both are multiplied by zoomScale. For example,
     * screenWidth 1080, a 2000-pixel-wide bitmap and zoom 2 give brushScale 1.08, so brushWidth
     * 150 strokes 162 pixels with a 32.4-pixel blur edge.
     */
    public final void updateBrushWidth() {
        if (BlurActivity.originalBitmap.getWidth() > BlurActivity.originalBitmap.getHeight()) {
            brushScale = (float) BlurActivity.screenWidth / (float) BlurActivity.originalBitmap.getWidth() * zoomScale;
        } else {
            float newvalue = (float) displayedHeight / (float) BlurActivity.originalBitmap.getHeight();

            brushScale = newvalue * zoomScale;
        }

        brushPaint.setStrokeWidth(brushWidth * brushScale);
        brushPaint.setMaskFilter(new BlurMaskFilter(30f * brushScale, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final void onDraw(Canvas canvas) {

        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);

        int transX = (int) matrixValues[Matrix.MTRANS_X];
        int transY = (int) matrixValues[Matrix.MTRANS_Y];

        // The clip is set after the image is drawn, so it limits only the strokes to the visible
        // image. Its top is transY, or 0 when the image is scrolled above the view, and its bottom
        // is the image bottom, capped at viewHeight. For example, transY -200, displayedHeight 540
        // and zoom 3 clip from 0 to 1420.
        super.onDraw(canvas);

        float top = (displayedHeight * zoomScale) + transY;
        if (transY < 0) {
            canvas.clipRect(transX, 0, (displayedWidth * zoomScale) + transX, top > viewHeight ? viewHeight : top);
        } else {
            canvas.clipRect(transX, transY, (displayedWidth * zoomScale) + transX, top > viewHeight ? viewHeight : top);
        }


        // showStrokes is cleared when a pinch begins, which hides the path while zooming.
        if (showStrokes) {
            canvas.drawPath(maskPath, brushPaint);
            canvas.drawPath(strokePath, strokePaint);


        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure with a non-zero width and height records the view size and, if
        // not zoomed, fits the image; sizeInitialized then freezes those sizes.
        if (!sizeInitialized) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            if ((previousMeasuredHeight != viewWidth || previousMeasuredHeight != viewHeight)
                    && viewWidth != 0 && viewHeight != 0) {
                previousMeasuredHeight = viewHeight;
                if (zoomScale == 1)
                    fitImageToView();
                sizeInitialized = true;
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needs initCanvas to have run, since brushPaint and BlurActivity.originalBitmap are read.
        updateBrushWidth();
    }


    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {

            // Hides the preview during the pinch, then records touchMode 3 if mode 1 or 3 was
            // active and 2 otherwise.
            BlurActivity.previewFrame.setVisibility(View.INVISIBLE);
            if (touchMode == 1 || touchMode == 3) {
                touchMode = 3;
            } else {
                touchMode = 2;
            }

            showStrokes = false;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origScale = zoomScale;
            zoomScale *= scaleFactor;

            // Zoom is kept between minScale and maxScale. scaleFactor is recomputed so the matrix
            // ends exactly at the limit. For example, zoom 4 with factor 1.5 becomes zoom 5 with factor 1.25.
            if (zoomScale > maxScale) {
                zoomScale = maxScale;
                scaleFactor = maxScale / origScale;
            } else if (zoomScale < minScale) {
                float min = minScale;
                zoomScale = min;
                scaleFactor = min / origScale;
            }

            // While the zoomed image fits the view in either dimension, it scales about the view
            // centre; otherwise it scales about the fingers' focus point.
            if ((displayedWidth * zoomScale <= viewWidth)
                    || (displayedHeight * zoomScale <= viewHeight)) {
                imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            } else {
                imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }


            imageMatrix.getValues(matrixValues);


            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {


            // The seek bar value plus 50, divided by zoom, sets both the brush width and the
            // preview circle's ratio. updateBrushWidth multiplies the zoom back in, so the
            // on-screen size matches the seek bar at any zoom; for example, progress 50 at zoom 2
            // stores 50.
            brushWidth = (BlurActivity.sizeSeekBar.getProgress() + 50) / zoomScale;
            BlurActivity.brushView.setShapeRadiusRatio((BlurActivity.sizeSeekBar.getProgress() + 50) / zoomScale);

            updateBrushWidth();

        }
    }

    /**
     * When the preview animation ends, pins the preview image to the top of the frame if alignTop
     * is set. Otherwise it sets the top margin to viewHeight minus the preview's width, which puts
     * a preview as tall as it is wide against the bottom edge.
     */
    public final class MarginAnimationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationEnd(Animation arg0) {

            if (alignTop) {
                ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(BlurActivity.previewImage.getWidth(),
                        BlurActivity.previewImage.getHeight());

                layoutParams.setMargins(0, 0, 0, 0);
                BlurActivity.previewImage.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(BlurActivity.previewImage.getWidth(),
                        BlurActivity.previewImage.getHeight());
                layoutParams.setMargins(0, viewHeight - BlurActivity.previewImage.getWidth(), 0, 0);
                BlurActivity.previewImage.setLayoutParams(layoutParams);
            }

        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }

        @Override
        public final void onAnimationStart(Animation animation) {

        }

    }
}
