/*
 * Paints colour back into a grey photo. prepareCanvas makes a mutable grey bitmap and a Canvas
 * over it, and updateImage points the brush shader at the source image. transformMatrix holds pan
 * and zoom and matrixValues is its snapshot, which ScaleListener, fitImage and the touch listener
 * refresh after each change. updateBrush derives the static scaleFactor from that matrix and sizes
 * the stroke in bitmap pixels, so it has to run again after any zoom. A pinch moves mode through 2
 * or 3 and back.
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
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltetix.photo.editor.activities.SplashActivity;

import java.util.ArrayList;

/**
 * Colour-splash canvas. It shows resultBitmap (a grey copy of the photo) under a pan and zoom
 * matrix; strokes are committed onto it with brushPaint, whose shader samples imageBitmap (the
 * colour photo, a grey copy or a tinted copy), so painting brings that image's pixels back.
 * DrawTouchListener handles the touches.
 */
public class SplashView extends ImageView {

    /** Bitmap pixels to screen pixels, zoom included; strokes on screen are scaled by it. */
    public static float scaleFactor = 1.0f;

    /**
     * 0 paints and 1 pans; ScaleListener sets 2 for a pinch begun from 0 and 3 for one begun from
     * 1.
     */
    public int mode = 0;
    /**
     * Zoom relative to the fitted picture, kept between 1 and maxScale by onScale.
     */
    public float scale = 1.0f;
    public float maxScale = 5f;
    /**
     * Brush width in screen pixels; brushSize is the same width in bitmap pixels.
     */
    public float radiusRatio = 40f;
    public float brushSize = 40f;
    public int opacity = 255;
    public int pointerCount;
    public int lastPointerCount;
    public boolean isDrawing;
    public boolean previewMoved;
    public int viewWidth;
    public int viewHeight;
    public float adjustedX;
    public float adjustedY;

    public Bitmap imageBitmap;
    public Bitmap resultBitmap;
    public Canvas drawCanvas;
    public Matrix transformMatrix = new Matrix();
    /**
     * The same Matrix object as transformMatrix, not a copy.
     */
    public Matrix matrix = transformMatrix;
    /**
     * Starts as the identity; updateImage restores the matrix from these values.
     */
    public float[] matrixValues = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};

    public Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path circlePath = new Path();
    public Path adjustedPath = new Path();
    public Path touchPath = new Path();
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PointF currentPoint = new PointF();
    public PointF lastPoint = new PointF();
    public PointF downPoint = new PointF();
    public ArrayList<PointF> touchPoints = new ArrayList<>();
    public ScaleGestureDetector scaleGestureDetector;

    /**
     * A fixed 100 by 100 bitmap with its own canvas for the magnified preview.
     */
    public Bitmap previewBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    public Canvas previewCanvas = new Canvas(previewBitmap);
    public Rect previewRect = new Rect(0, 0, 100, 100);
    public Paint previewBackgroundPaint = new Paint();
    public Paint previewBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        setDrawingCacheEnabled(true);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(3f);
        previewBackgroundPaint.setColor(Color.WHITE);
        // BlurMaskFilter needs software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(new DrawTouchListener(this));
    }

    /** First set-up: brush source is the colour photo, the canvas the grey copy. */
    public void initialize() {
        imageBitmap = SplashActivity.originalBitmap;
        // imageBitmap is set first, so prepareCanvas keeps it rather than falling back to the
        // original.
        prepareCanvas();
        updateBrush();
    }

    /** Builds the drawing canvas from a mutable grey copy of the photo and shows it. */
    public void prepareCanvas() {
        // An already computed SplashActivity.newBitmap is used when present; otherwise the
        // original is greyed here.
        Bitmap grey = SplashActivity.newBitmap != null ? SplashActivity.newBitmap
                : SplashActivity.toGrayscale(SplashActivity.originalBitmap);
        // Drawing needs a mutable bitmap, and the copy leaves the source bitmap unchanged.
        resultBitmap = grey.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(resultBitmap);
        if (imageBitmap == null) {
            imageBitmap = SplashActivity.originalBitmap;
        }
        setImageBitmap(resultBitmap);
        // updateImage restores the saved matrix, then fitImage replaces it with a fitted one once
        // the view has a size.
        updateImage();
        fitImage();
    }

    /** Points the brush at imageBitmap, keeping the current pan and zoom (matrixValues). */
    public void updateImage() {
        if (imageBitmap != null) {
            // CLAMP repeats the edge pixels of imageBitmap wherever a stroke reaches past its
            // edges.
            brushPaint.setShader(new BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        transformMatrix.setValues(matrixValues);
        setImageMatrix(transformMatrix);
        updateBrush();
        invalidate();
    }

    /** Applies radiusRatio and opacity to the brush, in bitmap pixels. */
    public void updateBrush() {
        computeScaleFactor();
        // Example: radiusRatio 40 at scaleFactor 2 gives a 20 px stroke in the bitmap, which shows
        // as 40 px on screen.
        brushSize = radiusRatio / scaleFactor;
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(Math.max(0, Math.min(255, opacity)));
        // The blur radius is a constant 15, so the soft edge does not change with zoom.
        brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    private void computeScaleFactor() {
        matrixValues = matrixValues == null ? new float[9] : matrixValues;
        transformMatrix.getValues(matrixValues);
        // Entry 0 is the x scale; with no rotation in the matrix it is the zoom, and anything not
        // positive falls back to 1.
        scaleFactor = matrixValues[0] > 0 ? matrixValues[0] : 1.0f;
    }

    /** Centres the whole picture in the view at zoom 1. */
    public void fitImage() {
        if (resultBitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Example: a 1080 by 1920 view and a 2000 by 1000 bitmap give min(0.54, 1.92) = 0.54, so
        // the picture becomes 1080 by 540 and moves down (1920 - 540) / 2 = 690.
        float s = Math.min((float) viewWidth / resultBitmap.getWidth(), (float) viewHeight / resultBitmap.getHeight());
        transformMatrix.setScale(s, s);
        transformMatrix.postTranslate((viewWidth - resultBitmap.getWidth() * s) / 2f,
                (viewHeight - resultBitmap.getHeight() * s) / 2f);
        // Fitted means zoom 1, so the pinch limits are counted from this fit.
        scale = 1.0f;
        transformMatrix.getValues(matrixValues);
        setImageMatrix(transformMatrix);
        updateBrush();
    }

    /** Forgets strokes in progress and the pan and zoom. */
    public void reset() {
        mode = 0;
        scale = 1.0f;
        isDrawing = false;
        circlePath.reset();
        adjustedPath.reset();
        touchPath.reset();
        transformMatrix.reset();
        transformMatrix.getValues(matrixValues);
        // Only state is reset; the bitmaps and canvas stay, and the matrix is the identity until
        // fitImage runs again.
        imageBitmap = SplashActivity.originalBitmap;
    }

    /** A short pop-in of the restarted picture. */
    public void startAnimation() {
        // The picture scales up from 95% around the view's centre.
        Animation a = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, viewWidth / 2f, viewHeight / 2f);
        a.setDuration(200);
        startAnimation(a);
    }

    public void invalidateView() {
        setImageMatrix(transformMatrix);
        invalidate();
    }

    public void refreshView() {
        transformMatrix.getValues(matrixValues);
        invalidateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The picture is refitted only when the size really changes and the user has not zoomed
        // in; a zoomed view keeps its matrix.
        if (w != 0 && h != 0 && (w != viewWidth || h != viewHeight)) {
            viewWidth = w;
            viewHeight = h;
            if (scale == 1.0f) {
                fitImage();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The live stroke and the brush outline are drawn only while a finger paints.
        if (isDrawing) {
            // The live stroke, in screen space; the shader follows the on-screen matrix.
            canvas.drawPath(touchPath, brushPaint);
            canvas.drawPath(circlePath, outlinePaint);
        }
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Remembers whether the pinch began in pan mode, so onScaleEnd can go back to it;
            // painting stops during a pinch.
            mode = (mode == 1 || mode == 3) ? 3 : 2;
            isDrawing = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float f = detector.getScaleFactor();
            float old = scale;
            // Example: scale 4.5 and factor 1.2 would give 5.4, which is clamped to 5, so the
            // matrix is scaled by 5 / 4.5 and stays in step with scale.
            scale = Math.max(1.0f, Math.min(maxScale, scale * f));
            f = scale / old;
            transformMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
            transformMatrix.getValues(matrixValues);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch begun from pan returns to pan; mode 2 is left as it is here.
            if (mode == 3) {
                mode = 1;
            }
            transformMatrix.getValues(matrixValues);
            // The stroke width is recomputed so its on-screen size stays the same at the new zoom.
            updateBrush();
        }
    }

    /** Puts the magnifier at the top or the bottom once its slide ends. */
    public final class PreviewAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            ImageView preview = SplashActivity.previewView;
            if (preview == null) {
                return;
            }
            // Fresh FrameLayout parameters replace the old ones, with the preview's current width
            // and height.
            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(preview.getWidth(), preview.getHeight());
            // A touch in the upper half puts the preview at the bottom, otherwise at the top; its
            // width also stands for its height.
            lp.setMargins(0, currentPoint.y < viewHeight / 2f ? viewHeight - preview.getWidth() : 0, 0, 0);
            preview.setLayoutParams(lp);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
