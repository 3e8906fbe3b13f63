package collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One photo of a template collage. In a template its hole is a polygon (or a mask shape) in screen
 * coordinates and the photo, placed by matrix, is clipped to it and must cover it. In a scrapbook
 * (freeMode) the photo floats: it is drawn whole with a white border and can be moved, turned,
 * scaled and deleted by its corner handles.
 */
public class CollagePiece {
    public PointF[] points;
    public final Path path = new Path();
    public final RectF frameRect = new RectF();
    public final Rect touchRect = new Rect();
    /** The area the piece last drew into. */
    public final RectF bounds = new RectF();
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    /** An ALPHA_8 shape that replaces the polygon as the hole, or null. */
    public Bitmap mask;
    public final Matrix matrix = new Matrix();
    public boolean freeMode;
    /** The smallest scale at which the photo still covers its hole. */
    public float minScale;
    /** The total turn of the photo, in degrees. */
    public float angle;
    /** Fills the hole; its path effect rounds the corners. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Clears a band of the stroke width along the hole's edge: the spacing between pieces. */
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int index;
    public Bitmap removeIcon;
    public Bitmap scaleIcon;
    private final float[] corners = new float[8];

    public CollagePiece(PointF[] points, Bitmap bitmap, int offsetX, int offsetY, Bitmap mask, boolean isScrapBook,
                        int index, Bitmap removeIcon, Bitmap scaleIcon, int canvasSize) {
        this(points, bitmap, mask, offsetX, offsetY, isScrapBook, index, removeIcon, scaleIcon, canvasSize);
    }

    public CollagePiece(PointF[] points, Bitmap bitmap, Bitmap mask, int offsetX, int offsetY, boolean isScrapBook,
                        int index, Bitmap removeIcon, Bitmap scaleIcon, int canvasSize) {
        paint.setColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(0f);
        framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        borderPaint.setStyle(Paint.Style.STROKE);
        this.mask = mask;
        this.removeIcon = removeIcon;
        this.scaleIcon = scaleIcon;
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        relayout(points, offsetX, offsetY, isScrapBook, index, canvasSize, canvasSize);
    }

    /** Moves the hole to points (canvas coordinates shifted by the offsets) and re-places the photo. */
    public void relayout(PointF[] points, int offsetX, int offsetY, boolean isScrapBook, int index, int width, int height) {
        this.index = index;
        this.freeMode = isScrapBook;
        this.points = new PointF[points.length];
        path.reset();
        for (int i = 0; i < points.length; i++) {
            this.points[i] = new PointF(points[i].x + offsetX, points[i].y + offsetY);
            if (i == 0) {
                path.moveTo(this.points[i].x, this.points[i].y);
            } else {
                path.lineTo(this.points[i].x, this.points[i].y);
            }
        }
        path.close();
        path.computeBounds(frameRect, true);
        frameRect.roundOut(touchRect);
        place();
    }

    /** A new photo in the same place: covering the hole, or, in a scrapbook, fitted into it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        place();
    }

    private void place() {
        float coverScale = Math.max(frameRect.width() / bitmapWidth, frameRect.height() / bitmapHeight);
        minScale = freeMode ? coverScale / 2f : coverScale;
        angle = 0f;
        applyAction(freeMode ? 0 : 1);
    }

    public float getMinSize() {
        return Math.min(frameRect.width(), frameRect.height());
    }

    /** The spacing: a band of strokeWidth along the hole's edge is left empty (half on each side). */
    public void setStrokeWidth(float strokeWidth, int canvasWidth, int canvasHeight) {
        framePaint.setStrokeWidth(Math.max(0f, strokeWidth));
    }

    /**
     * Runs a piece tool: 0 fit, 1 cover (centre), 2 and 3 turn right and left by 90 degrees, 4 and
     * 5 flip horizontally and vertically, 6 and 7 turn by -10 and +10 degrees, 8 and 9 zoom in and
     * out, 10 to 13 move left, right, up and down. Returns 0, or the limit that stopped it: 1 max
     * zoom, 2 min zoom, 3 max left, 4 max right, 5 max top, 6 max bottom.
     */
    public int applyAction(int action) {
        float cx = frameRect.centerX();
        float cy = frameRect.centerY();
        float step = getMinSize() / 20f;
        switch (action) {
            case 0:
            case 1: {
                float sx = frameRect.width() / bitmapWidth;
                float sy = frameRect.height() / bitmapHeight;
                float scale = action == 0 ? Math.min(sx, sy) : Math.max(sx, sy);
                matrix.reset();
                matrix.postScale(scale, scale);
                matrix.postTranslate(cx - bitmapWidth * scale / 2f, cy - bitmapHeight * scale / 2f);
                matrix.postRotate(angle, cx, cy);
                return 0;
            }
            case 2:
                rotate(90f);
                return 0;
            case 3:
                rotate(-90f);
                return 0;
            case 4:
                matrix.postScale(-1f, 1f, cx, cy);
                return 0;
            case 5:
                matrix.postScale(1f, -1f, cx, cy);
                return 0;
            case 6:
                rotate(-10f);
                return 0;
            case 7:
                rotate(10f);
                return 0;
            case 8:
                if (getScale() * 1.1f > Math.max(minScale, 0.01f) * 8f) {
                    return 1;
                }
                matrix.postScale(1.1f, 1.1f, cx, cy);
                return 0;
            case 9:
                if (getScale() / 1.1f < minScale) {
                    return 2;
                }
                matrix.postScale(1f / 1.1f, 1f / 1.1f, cx, cy);
                return 0;
            case 10:
                return move(-step, 0f, 3);
            case 11:
                return move(step, 0f, 4);
            case 12:
                return move(0f, -step, 5);
            case 13:
                return move(0f, step, 6);
            default:
                return 0;
        }
    }

    /** Moves the photo unless that uncovers the hole (or, in free mode, takes its centre out). */
    private int move(float dx, float dy, int limit) {
        matrix.postTranslate(dx, dy);
        RectF mapped = mappedRect();
        boolean out = freeMode ? !frameRect.contains(mapped.centerX(), mapped.centerY())
                : mapped.left > frameRect.left + 0.5f || mapped.top > frameRect.top + 0.5f
                || mapped.right < frameRect.right - 0.5f || mapped.bottom < frameRect.bottom - 0.5f;
        if (out) {
            matrix.postTranslate(-dx, -dy);
            return limit;
        }
        return 0;
    }

    /** Scales the photo up to minScale about the hole's centre, then keeps it over the hole. */
    public void applyMinScale() {
        float scale = getScale();
        if (scale > 0f && scale < minScale) {
            float factor = minScale / scale;
            matrix.postScale(factor, factor, frameRect.centerX(), frameRect.centerY());
        }
        if (!freeMode) {
            keepInBounds();
        }
    }

    /** Shifts the photo so it covers the hole; on an axis where it is smaller, it is centred. */
    public void keepInBounds() {
        RectF mapped = mappedRect();
        float dx = 0f;
        float dy = 0f;
        if (mapped.width() >= frameRect.width()) {
            if (mapped.left > frameRect.left) {
                dx = frameRect.left - mapped.left;
            } else if (mapped.right < frameRect.right) {
                dx = frameRect.right - mapped.right;
            }
        } else {
            dx = frameRect.centerX() - mapped.centerX();
        }
        if (mapped.height() >= frameRect.height()) {
            if (mapped.top > frameRect.top) {
                dy = frameRect.top - mapped.top;
            } else if (mapped.bottom < frameRect.bottom) {
                dy = frameRect.bottom - mapped.bottom;
            }
        } else {
            dy = frameRect.centerY() - mapped.centerY();
        }
        matrix.postTranslate(dx, dy);
    }

    /** Frees the photo and the mask; the handle icons are shared and stay. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
    }

    /** The photo's scale, whatever its turn. */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Scales the photo about its own centre. */
    public void scale(float sx, float sy) {
        float[] center = getCenter();
        matrix.postScale(sx, sy, center[0], center[1]);
    }

    /** Turns the photo clockwise by degrees about its own centre. */
    public void rotate(float degrees) {
        float[] center = getCenter();
        matrix.postRotate(degrees, center[0], center[1]);
        angle += degrees;
    }

    /** The photo's centre on screen. */
    public float[] getCenter() {
        float[] center = {bitmapWidth / 2f, bitmapHeight / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /** Whether the screen point lies on the photo. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmapWidth && point[1] >= 0 && point[1] <= bitmapHeight;
    }

    /** The delete handle sits on the photo's top-left corner. */
    public boolean isOnDeleteHandle(float x, float y) {
        mapCorners();
        return near(x, y, corners[0], corners[1], removeIcon);
    }

    /** The turn-and-scale handle sits on the photo's bottom-right corner. */
    public boolean isOnRotateHandle(float x, float y) {
        mapCorners();
        return near(x, y, corners[4], corners[5], scaleIcon);
    }

    private static boolean near(float x, float y, float hx, float hy, Bitmap icon) {
        float radius = icon != null ? Math.max(icon.getWidth(), icon.getHeight()) : 48f;
        return Math.hypot(x - hx, y - hy) <= radius;
    }

    private void mapCorners() {
        corners[0] = 0f;
        corners[1] = 0f;
        corners[2] = bitmapWidth;
        corners[3] = 0f;
        corners[4] = bitmapWidth;
        corners[5] = bitmapHeight;
        corners[6] = 0f;
        corners[7] = bitmapHeight;
        matrix.mapPoints(corners);
    }

    private RectF mappedRect() {
        RectF rect = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
        matrix.mapRect(rect);
        return rect;
    }

    /** Draws the photo clipped to its hole (the mask or the rounded polygon, less the spacing). */
    public void drawPiece(int layerCount, Canvas canvas, boolean isMain) {
        bounds.set(frameRect);
        int save = canvas.saveLayer(frameRect, null);
        if (mask != null) {
            canvas.drawBitmap(mask, null, frameRect, paint);
        } else {
            canvas.drawPath(path, paint);
        }
        if (framePaint.getStrokeWidth() > 0f) {
            canvas.drawPath(path, framePaint);
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.restoreToCount(save);
    }

    /** The same drawing, for the saved picture. */
    public void drawExport(int layerCount, Canvas canvas, boolean isMain) {
        drawPiece(layerCount, canvas, isMain);
    }

    /**
     * Draws a scrapbook photo whole with a white border; a selected one also gets an outline
     * (green while snapped to a right angle) and its delete and scale handles.
     */
    public void drawScrap(Canvas canvas, boolean selected, boolean snapped) {
        bounds.set(mappedRect());
        canvas.drawBitmap(bitmap, matrix, null);
        mapCorners();
        Path outline = new Path();
        outline.moveTo(corners[0], corners[1]);
        outline.lineTo(corners[2], corners[3]);
        outline.lineTo(corners[4], corners[5]);
        outline.lineTo(corners[6], corners[7]);
        outline.close();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(Math.max(4f, getMinSize() / 40f));
        canvas.drawPath(outline, borderPaint);
        if (selected) {
            borderPaint.setColor(snapped ? Color.GREEN : Color.rgb(239, 110, 149));
            borderPaint.setStrokeWidth(3f);
            canvas.drawPath(outline, borderPaint);
            if (removeIcon != null) {
                canvas.drawBitmap(removeIcon, corners[0] - removeIcon.getWidth() / 2f, corners[1] - removeIcon.getHeight() / 2f, null);
            }
            if (scaleIcon != null) {
                canvas.drawBitmap(scaleIcon, corners[4] - scaleIcon.getWidth() / 2f, corners[5] - scaleIcon.getHeight() / 2f, null);
            }
        }
    }
}
