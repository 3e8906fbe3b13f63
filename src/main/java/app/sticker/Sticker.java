/*
 * Base for stickers. Each one keeps a matrix that places its local width-by-height box on the
 * canvas, plus flip flags and reusable buffers for hit testing. Subclasses supply size, drawing
 * and alpha. containsPoint maps the corners from fillCorners and a touch point, then tests the
 * touch against the corners' box; getCenter maps the local centre onto the canvas.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    public boolean flippedHorizontally;
    public boolean flippedVertically;

    public boolean visible = true;

    /**
     * Buffers of four x, y pairs that containsPoint reuses, so each call overwrites them along
     * with bounds and touchPoint.
     */
    public final float[] mappedPoints = new float[8];
    public final float[] originalPoints = new float[8];
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final RectF bounds = new RectF();
    public final float[] touchPoint = new float[2];
    public final float[] transformedPoints = new float[8];

    public abstract void draw(Canvas canvas);

    public abstract int getAlpha();

    public abstract Drawable getDrawable();

    public abstract int getHeight();

    public abstract int getWidth();

    public void release() {
    }

    public abstract Sticker setAlpha(int i);

    public abstract Sticker setDrawable(BitmapDrawable bitmapDrawable);

    public final void setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not move the sticker.
        this.matrix.set(matrix);
    }

    public final boolean containsPoint(float[] point) {
        Matrix matrix = new Matrix();
        this.matrix.getValues(this.matrixValues);
        float[] values = this.matrixValues;
        // For a pure 30° rotation, values[0] is cos 30 and values[1] is -sin 30, so angle is -30°
        // in radians. The rotation built next is then -30°, which undoes the sticker's turn for
        // both the corners and the touch point.
        double angle = Math.atan2(values[1], values[0]);
        this.matrix.getValues(values);
        matrix.setRotate(-((float) Math.toDegrees(-angle)));
        fillCorners(this.originalPoints);
        this.matrix.mapPoints(this.mappedPoints, this.originalPoints);
        matrix.mapPoints(this.transformedPoints, this.mappedPoints);
        matrix.mapPoints(this.touchPoint, point);
        // Starting at +infinity and -infinity lets the first corner set every edge.
        this.bounds.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Corner coordinates are rounded to one decimal place before building the bounding box
        for (int i = 1; i < this.transformedPoints.length; i += 2) {
            // For example, 99.99997 becomes 100.0.
            float x = Math.round(this.transformedPoints[i - 1] * 10.0f) / 10.0f;
            float y = Math.round(this.transformedPoints[i] * 10.0f) / 10.0f;
            this.bounds.left = Math.min(x, this.bounds.left);
            this.bounds.top = Math.min(y, this.bounds.top);
            this.bounds.right = Math.max(x, this.bounds.right);
            this.bounds.bottom = Math.max(y, this.bounds.bottom);
        }
        this.bounds.sort();
        // RectF.contains counts the left and top edges but not the right and bottom, and an empty
        // box contains nothing.
        return this.bounds.contains(this.touchPoint[0], this.touchPoint[1]);
    }

    /**
     * Writes the corners in order top-left, top-right, bottom-left, bottom-right. A horizontal
     * flip swaps the x values; for 100x50, unflipped gives (0,0),(100,0),(0,50),(100,50) and a
     * horizontal flip gives (100,0),(0,0),(100,50),(0,50).
     */
    public final void fillCorners(float[] dst) {
        if (!this.flippedHorizontally) {
            if (!this.flippedVertically) {
                dst[0] = 0.0f;
                dst[1] = 0.0f;
                dst[2] = getWidth();
                dst[3] = 0.0f;
                dst[4] = 0.0f;
                dst[5] = getHeight();
                dst[6] = getWidth();
                dst[7] = getHeight();
                return;
            }
            dst[0] = 0.0f;
            dst[1] = getHeight();
            dst[2] = getWidth();
            dst[3] = getHeight();
            dst[4] = 0.0f;
            dst[5] = 0.0f;
            dst[6] = getWidth();
            dst[7] = 0.0f;
            return;
        }
        if (!this.flippedVertically) {
            dst[0] = getWidth();
            dst[1] = 0.0f;
            dst[2] = 0.0f;
            dst[3] = 0.0f;
            dst[4] = getWidth();
            dst[5] = getHeight();
            dst[6] = 0.0f;
            dst[7] = getHeight();
            return;
        }
        dst[0] = getWidth();
        dst[1] = getHeight();
        dst[2] = 0.0f;
        dst[3] = getHeight();
        dst[4] = getWidth();
        dst[5] = 0.0f;
        dst[6] = 0.0f;
        dst[7] = 0.0f;
    }

    /**
     * src and dst need two slots each and are overwritten; a 100x50 sticker translated by (10, 20)
     * puts center at (60, 45).
     */
    public final void getCenter(PointF center, float[] dst, float[] src) {
        center.set((getWidth() * 1.0f) / 2.0f, (getHeight() * 1.0f) / 2.0f);
        src[0] = center.x;
        src[1] = center.y;
        this.matrix.mapPoints(dst, src);
        center.set(dst[0], dst[1]);
    }
}
