package com.caltetix.photo.editor.square;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.BitmapSticker;
import holder.BitmapHolder;

/**
 * Shape layer of the square/splash and sketch tools. It draws its picture (fitted to the view like
 * the background ImageView under it) and, in the same layer, a BitmapSticker whose mask cuts a hole
 * through the picture and whose frame is drawn over it. One finger moves the sticker, two fingers
 * scale and rotate it. createFinalBitmap puts the layer over the source at the source's size.
 */
public class SquareView extends View {

    private Bitmap imageBitmap;
    private BitmapSticker sticker;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float[] lastTouch = new float[2];
    private float lastDistance;
    private float lastAngle;
    private boolean multiTouch;

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        invalidate();
    }

    public BitmapSticker getSticker() {
        return sticker;
    }

    /** Shows the sticker centred on the view, at two thirds of the view's shorter side. */
    public void setSticker(BitmapSticker newSticker) {
        sticker = newSticker;
        if (sticker != null) {
            placeSticker();
        }
        invalidate();
    }

    private void placeSticker() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || sticker.getWidth() == 0 || sticker.getHeight() == 0) {
            return;
        }
        float scale = Math.min(w, h) * 2f / 3f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((w - sticker.getWidth() * scale) / 2f, (h - sticker.getHeight() * scale) / 2f);
        sticker.setMatrix(m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sticker != null) {
            placeSticker();
        }
    }

    /** The view-to-image mapping of an ImageView's fitCenter for a picture of the given size. */
    private Matrix fitMatrix(int bitmapWidth, int bitmapHeight, int width, int height) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        return m;
    }

    private void drawLayer(Canvas canvas, int width, int height, Matrix stickerMatrix) {
        int save = canvas.saveLayer(0, 0, width, height, null);
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            canvas.drawBitmap(imageBitmap, fitMatrix(imageBitmap.getWidth(), imageBitmap.getHeight(), width, height), bitmapPaint);
        }
        if (sticker != null && sticker.maskBitmap != null) {
            Matrix keep = new Matrix(sticker.matrix);
            sticker.setMatrix(stickerMatrix);
            sticker.draw(canvas);
            sticker.setMatrix(keep);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLayer(canvas, getWidth(), getHeight(), sticker != null ? sticker.matrix : null);
    }

    /**
     * The source with this layer over it, at the source's size: the layer's view coordinates are
     * mapped onto the source through the inverse of the on-screen fit.
     */
    public Bitmap createFinalBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, bitmapPaint);
        int w = getWidth() > 0 ? getWidth() : source.getWidth();
        int h = getHeight() > 0 ? getHeight() : source.getHeight();
        Matrix viewToSource = new Matrix();
        fitMatrix(source.getWidth(), source.getHeight(), w, h).invert(viewToSource);
        canvas.concat(viewToSource);
        Matrix stickerMatrix = sticker != null ? new Matrix(sticker.matrix) : null;
        drawLayer(canvas, w, h, stickerMatrix);
        return result;
    }

    /**
     * The sketch tool's result: the composition of createFinalBitmap drawn as a pencil sketch, its
     * grey copy colour-dodged with the blurred negative, so flat areas turn white and edges dark.
     */
    public Bitmap renderSketch(Bitmap source) {
        Bitmap picture = createFinalBitmap(source);
        if (picture == null) {
            return null;
        }
        Bitmap grey = BitmapHolder.createEffectBitmap(picture, 1f);
        int w = grey.getWidth(), h = grey.getHeight();
        int[] pixels = new int[w * h], soft = new int[w * h];
        grey.getPixels(pixels, 0, w, 0, 0, w, h);
        BitmapHolder.blur(grey, 2f).getPixels(soft, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int base = pixels[i] & 0xFF, blurred = soft[i] & 0xFF;
            int v = blurred == 0 ? 255 : Math.min(255, base * 255 / blurred);
            pixels[i] = (pixels[i] & 0xFF000000) | v << 16 | v << 8 | v;
        }
        grey.setPixels(pixels, 0, w, 0, 0, w, h);
        return grey;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                lastTouch[0] = event.getX();
                lastTouch[1] = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    multiTouch = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float a = angle(event);
                    float cx = (event.getX(0) + event.getX(1)) / 2f;
                    float cy = (event.getY(0) + event.getY(1)) / 2f;
                    if (lastDistance > 0) {
                        sticker.matrix.postScale(d / lastDistance, d / lastDistance, cx, cy);
                    }
                    sticker.matrix.postRotate(a - lastAngle, cx, cy);
                    lastDistance = d;
                    lastAngle = a;
                } else if (!multiTouch) {
                    sticker.matrix.postTranslate(event.getX() - lastTouch[0], event.getY() - lastTouch[1]);
                    lastTouch[0] = event.getX();
                    lastTouch[1] = event.getY();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
