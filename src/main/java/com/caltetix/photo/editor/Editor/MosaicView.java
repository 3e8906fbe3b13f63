/*
 * Fits the photo, centred, into the view with imageMatrix and maps each touch through the inverse
 * matrix, so stroke paths are stored in the photo's pixels. Each stroke's paint keeps the shader
 * chosen at finger-down, so picking another mosaic changes only later strokes. onDraw applies the
 * matrix, then draws the photo and the strokes. createMosaicBitmap replays the same paths on a
 * copy of another bitmap, scaled from the photo's size to that bitmap's size.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.FilterAdapter3;

/**
 * Shows the photo and lets the finger paint the chosen mosaic over it: the blurred or pixelated
 * copy of the photo (items of type 1 and 2 carry it as their bitmap) or a repeated pattern
 * (type 3, a drawable). Strokes are kept in the photo's pixels and can be undone and redone.
 */
public class MosaicView extends View {
    /** One painted stroke and the shader it paints with. */
    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * A scratch array reused by each touch event for the mapped point.
     */
    private final float[] point = new float[2];
    private Bitmap image;
    private FilterAdapter3.FilterItem mosaicItem;
    private Shader shader;
    private Stroke current;
    /**
     * Brush size before conversion; updateBrush multiplies it by the display density and divides
     * it by the photo's on-screen scale.
     */
    private int brushBitmapSize = 35;
    private float brushWidth;

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        updateMatrix();
        // The shader is rebuilt because stretched sizes its layer to the current photo.
        setMosaicItem(mosaicItem);
    }

    public void setMosaicItem(FilterAdapter3.FilterItem item) {
        mosaicItem = item;
        // With no item or no photo, new strokes have no shader.
        shader = item == null || image == null ? null : makeShader(item);
    }

    /** Chooses the item once the view has its size (the first item is set while the screen opens). */
    public void setMosaicItemDelay(final FilterAdapter3.FilterItem item) {
        // post queues the call on the view's message queue, so it runs after the current work,
        // such as layout, has finished.
        post(() -> setMosaicItem(item));
    }

    private Shader makeShader(FilterAdapter3.FilterItem item) {
        if (item.type == 3) {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), item.value);
            // Tiles repeat at their own pixel size in photo coordinates, so on screen they grow or
            // shrink with the photo.
            return pattern == null ? null : new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // Any type other than 3 paints with the item's bitmap, stretched over the photo.
        return item.bitmap == null ? null : stretched(item.bitmap);
    }

    private Shader stretched(Bitmap layer) {
        BitmapShader result = new BitmapShader(layer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix local = new Matrix();
        // Stretches the layer to cover the photo exactly; a 100x75 layer on a 400x300 photo is
        // scaled by 4 on each axis.
        local.setScale(image.getWidth() / (float) layer.getWidth(), image.getHeight() / (float) layer.getHeight());
        result.setLocalMatrix(local);
        return result;
    }

    public void setBrushBitmapSize(int size) {
        brushBitmapSize = size;
    }

    /** Applies the brush size set, in screen pixels, to the next strokes. */
    public void updateBrush() {
        float scale = imageScale();
        // At 35, density 2 and a photo shown at half size (scale 0.5), the width is 140 photo
        // pixels, which is 70 px on screen. A scale of 0 is treated as 1.
        brushWidth = brushBitmapSize * getResources().getDisplayMetrics().density / (scale == 0f ? 1f : scale);
    }

    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        return true;
    }

    public boolean redo() {
        if (redoStrokes.isEmpty()) {
            return false;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        return true;
    }

    /**
     * The photo with the strokes painted on it, at the photo's size. Strokes made before an item
     * was chosen paint with the given layer.
     */
    public Bitmap createMosaicBitmap(Bitmap source, Bitmap layer) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Maps photo coordinates onto the source; a source twice as wide as the photo doubles
        // every path. The max(1, ...) keeps a zero size from dividing by zero.
        canvas.scale(source.getWidth() / (float) Math.max(1, image.getWidth()), source.getHeight() / (float) Math.max(1, image.getHeight()));
        Shader fallback = layer == null ? null : stretched(layer);
        for (Stroke stroke : strokes) {
            if (stroke.paint.getShader() == null && fallback != null) {
                // The paint keeps the fallback shader, so the view also paints that stroke with it
                // from then on.
                stroke.paint.setShader(fallback);
            }
            canvas.drawPath(stroke.path, stroke.paint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        // Before layout the width is 0; onSizeChanged calls this again once the size is known.
        if (image == null || getWidth() == 0) {
            return;
        }
        // CENTER keeps the photo's aspect ratio and fits the whole photo inside the view, centred.
        imageMatrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageMatrix.invert(inverse);
        updateBrush();
        invalidate();
    }

    private float imageScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // CENTER scales both axes equally and never rotates, so the x scale stands for the whole
        // scale.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                // Until updateBrush has run, brushWidth is 0 and the raw size is used in photo
                // pixels.
                paint.setStrokeWidth(brushWidth > 0 ? brushWidth : brushBitmapSize);
                paint.setShader(shader);
                current = new Stroke(paint);
                current.path.moveTo(point[0], point[1]);
                // The tiny segment gives the path length, so the round cap paints a dot on a tap
                // with no move.
                current.path.lineTo(point[0] + 0.1f, point[1]);
                // The stroke joins the list at finger-down, so it shows while it is being drawn.
                strokes.add(current);
                redoStrokes.clear();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                }
                break;
            default:
                // Any other action, including a lift, cancel or second finger, ends the stroke;
                // later moves add nothing until the next finger-down.
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        canvas.save();
        // Paths stored in photo pixels land on the photo as it is shown on screen.
        canvas.concat(imageMatrix);
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restore();
    }
}
