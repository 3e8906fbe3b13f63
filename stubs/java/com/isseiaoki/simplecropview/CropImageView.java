// Stand-in for simplecropview's CropImageView: shows the bitmap fitted in the view with a crop frame
// that is dragged to move or by a corner to resize, free or kept to the chosen ratio; l(code)
// rotates the picture (1: 90 degrees right, 2: 180, 3: 270, 4: 90 left) and getCroppedBitmap()
// cuts the framed part out of it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    /** The crop frame, in bitmap pixels. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private float ratioX;
    private float ratioY;
    private int dragMode;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_3_4: setRatio(3, 4); break;
            // CIRCLE and CIRCLE_SQUARE only set a 1:1 ratio here, so the frame is drawn as a
            // square, whereas simplecropview draws a round frame in both modes.
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: setRatio(1, 1); break;
            case RATIO_16_9: setRatio(16, 9); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case FIT_IMAGE:
                // FIT_IMAGE takes its ratio from the bitmap only at this call. With no bitmap yet,
                // the ratio does not change, and a later setImageBitmap or rotation keeps the old
                // ratio. In simplecropview the ratio follows the image currently shown.
                if (bitmap != null) setRatio(bitmap.getWidth(), bitmap.getHeight());
                break;
            case CUSTOM: break;
            default: setRatio(0, 0); break;
        }
    }

    public void setCustomRatio(int x, int y) {
        setRatio(x, y);
    }

    /** setCustomRatio(x, y). */
    public void m(int x, int y) {
        setRatio(x, y);
    }

    /** rotateImage(degrees code). */
    public void l(int code) {
        if (bitmap == null) return;
        int degrees = code == 4 ? -90 : code * 90;
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    /**
     * In CIRCLE mode simplecropview returns a circular bitmap. Here every mode yields the plain
     * rectangle under the frame.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height()));
        if (width <= 0 || height <= 0) return null;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    /** The largest frame of the ratio centred in the picture (the whole picture when free). */
    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float fw = Math.min(w, h * ratioX / ratioY);
            float fh = fw * ratioY / ratioX;
            frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        } else {
            frame.set(0, 0, w, h);
        }
        invalidate();
    }

    private float scale() {
        if (bitmap == null) return 1f;
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        float s = scale();
        float dx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * s) / 2f;
        float dy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * s) / 2f;
        matrix.setScale(s, s);
        matrix.postTranslate(dx, dy);
        imageRect.set(dx, dy, dx + bitmap.getWidth() * s, dy + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, matrix, paint);
        RectF f = new RectF(dx + frame.left * s, dy + frame.top * s, dx + frame.right * s, dy + frame.bottom * s);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(140, 0, 0, 0));
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, paint);
        canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        canvas.drawRect(f, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = 6f * getResources().getDisplayMetrics().density;
        canvas.drawCircle(f.left, f.top, r, paint);
        canvas.drawCircle(f.right, f.top, r, paint);
        canvas.drawCircle(f.left, f.bottom, r, paint);
        canvas.drawCircle(f.right, f.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float s = scale();
        float x = (event.getX() - imageRect.left) / s;
        float y = (event.getY() - imageRect.top) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float reach = 24f * getResources().getDisplayMetrics().density / s;
                dragMode = 0;
                if (near(x, y, frame.left, frame.top, reach)) dragMode = 1;
                else if (near(x, y, frame.right, frame.top, reach)) dragMode = 2;
                else if (near(x, y, frame.left, frame.bottom, reach)) dragMode = 3;
                else if (near(x, y, frame.right, frame.bottom, reach)) dragMode = 4;
                else if (frame.contains(x, y)) dragMode = 5;
                lastX = x;
                lastY = y;
                return dragMode != 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 5) {
                    float mx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float my = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(mx, my);
                } else if (dragMode != 0) {
                    resizeCorner(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragMode = 0;
                return true;
        }
    }

    private void resizeCorner(float x, float y) {
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float ax = dragMode == 1 || dragMode == 3 ? frame.right : frame.left;
        float ay = dragMode == 1 || dragMode == 2 ? frame.bottom : frame.top;
        float cx = Math.max(0, Math.min(bitmap.getWidth(), x));
        float cy = Math.max(0, Math.min(bitmap.getHeight(), y));
        float w = Math.max(min, Math.abs(cx - ax));
        float h = Math.max(min, Math.abs(cy - ay));
        if (ratioX > 0 && ratioY > 0) {
            h = w * ratioY / ratioX;
            float maxH = dragMode <= 2 ? ay : bitmap.getHeight() - ay;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        float left = dragMode == 1 || dragMode == 3 ? ax - w : ax;
        float top = dragMode == 1 || dragMode == 2 ? ay - h : ay;
        frame.set(Math.max(0, left), Math.max(0, top), Math.min(bitmap.getWidth(), left + w), Math.min(bitmap.getHeight(), top + h));
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }
}
