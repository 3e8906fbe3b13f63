/*
 * Turns each touch gesture into a Stroke whose paints copy the brush settings at finger-down, so
 * changing them later leaves finished strokes as they were. Moves extend the path, and in magic
 * mode they drop stamps at a fixed spacing; lifting the finger commits the stroke. Undo and redo
 * move strokes between two stacks, and starting a new stroke empties the redo stack. drawStrokes
 * paints the committed strokes and then the running one, onto this view or onto any other canvas.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editor.EditorListener;

/**
 * Free-hand drawing over the photo in three modes: 1 paint (a plain stroke in the brush colour
 * and opacity), 2 neon (a glowing stroke with a white core) and 3 magic (the magic brush's
 * pictures stamped along the stroke). Strokes can be undone and redone.
 */
public class BrushDrawingView extends View {
    public static final int MODE_PAINT = 1;
    public static final int MODE_NEON = 2;
    public static final int MODE_MAGIC = 3;
    /**
     * A move smaller than this on both axes, in pixels, is ignored, which filters out jitter.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    /** One finished or running stroke. */
    private static final class Stroke {
        final Path path = new Path();
        final int mode;
        final Paint paint;
        final Paint corePaint;
        /**
         * Each entry holds x, y and the index into frames of the picture to stamp there, stored as
         * a float.
         */
        final List<float[]> stamps = new ArrayList<>();
        final List<Bitmap> frames;
        final float size;

        Stroke(int mode, Paint paint, Paint corePaint, List<Bitmap> frames, float size) {
            this.mode = mode;
            this.paint = paint;
            this.corePaint = corePaint;
            this.frames = frames;
            this.size = size;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private final Matrix stampMatrix = new Matrix();
    private final Paint stampPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Stroke current;
    private float lastX;
    private float lastY;
    /**
     * The distance walked along the stroke since the last stamp, carried over from one move to the
     * next.
     */
    private float stampDistance;
    public float brushSize = 25f;
    public int opacity = 255;
    public int brushColor = Color.BLACK;
    public int drawMode = MODE_PAINT;
    /**
     * While false, touches fall through to the views below.
     */
    public boolean brushDrawMode;
    public MagicBrush currentMagicBrush;
    public EditorListener editorListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Turning the mode off leaves the view visible with its strokes.
     */
    public void setBrushDrawingMode(boolean enabled) {
        brushDrawMode = enabled;
        if (enabled) {
            setVisibility(VISIBLE);
        }
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setCurrentMagicBrush(MagicBrush brush) {
        currentMagicBrush = brush;
    }

    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        // Only committed strokes can be undone; the running stroke is not touched. The listener
        // hears how many strokes remain.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        if (editorListener != null) {
            editorListener.onRemoveViewListener(strokes.size());
        }
        return true;
    }

    public boolean redo() {
        if (redoStrokes.isEmpty()) {
            return false;
        }
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        if (editorListener != null) {
            editorListener.onAddViewListener(strokes.size());
        }
        return true;
    }

    public void clearAll() {
        strokes.clear();
        redoStrokes.clear();
        // The stroke in progress is dropped as well, and the listener is not told.
        current = null;
        invalidate();
    }

    private Stroke newStroke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setColor(brushColor);
        paint.setAlpha(opacity);
        Paint core = null;
        List<Bitmap> frames = null;
        if (drawMode == MODE_NEON) {
            // The blur radius is half the brush size, at least 1. At size 25 the blur is 12.5 and
            // the white core is 6.25 wide.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, brushSize / 2f), BlurMaskFilter.Blur.NORMAL));
            core = new Paint(paint);
            core.setMaskFilter(null);
            core.setColor(Color.WHITE);
            core.setAlpha(opacity);
            core.setStrokeWidth(Math.max(1f, brushSize / 4f));
        } else if (drawMode == MODE_MAGIC && currentMagicBrush != null) {
            frames = currentMagicBrush.getFrames();
        }
        // A magic stroke falls back to paint mode when no magic brush is set.
        return new Stroke(frames == null && drawMode == MODE_MAGIC ? MODE_PAINT : drawMode, paint, core, frames, brushSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = newStroke();
                current.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                stampDistance = 0f;
                // The first stamp goes at the point where the finger landed.
                addStamp(x, y);
                redoStrokes.clear();
                if (editorListener != null) {
                    editorListener.onStartViewChangeListener();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null && (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE)) {
                    // The last point is the control point and the midpoint is the end, which
                    // rounds the corners between samples.
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    stampAlong(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    // The path ends at the last accepted point, not at where the finger lifted.
                    current.path.lineTo(lastX, lastY);
                    strokes.add(current);
                    current = null;
                    if (editorListener != null) {
                        editorListener.onStopViewChangeListener();
                        editorListener.onAddViewListener(strokes.size());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void stampAlong(float x0, float y0, float x1, float y1) {
        if (current == null || current.mode != MODE_MAGIC) {
            return;
        }
        // Stamps are spaced 1.5 brush sizes apart, at least 4 px; at size 25 that is 37.5.
        float spacing = Math.max(4f, current.size * 1.5f);
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // The offset of the next stamp from (x0, y0). With spacing 37.5, a carried distance of 10
        // and a 100 px segment, stamps land at 27.5 and 65, and 35 is carried over, so the next
        // segment's first stamp is at 2.5.
        float travelled = spacing - stampDistance;
        while (travelled <= length) {
            // Guards the division when the segment has zero length.
            float t = length == 0f ? 0f : travelled / length;
            addStamp(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
            travelled += spacing;
        }
        stampDistance = length - (travelled - spacing);
    }

    private void addStamp(float x, float y) {
        if (current != null && current.mode == MODE_MAGIC && !current.frames.isEmpty()) {
            // Frames cycle: stamp k uses frame k mod the frame count.
            current.stamps.add(new float[]{x, y, current.stamps.size() % current.frames.size()});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    /** Draws every stroke onto the canvas, in this view's coordinates. */
    public void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            drawStroke(canvas, stroke);
        }
        if (current != null) {
            drawStroke(canvas, current);
        }
    }

    private void drawStroke(Canvas canvas, Stroke stroke) {
        if (stroke.mode == MODE_MAGIC) {
            // Stamps use the stroke's opacity.
            stampPaint.setAlpha(stroke.paint.getAlpha());
            for (float[] stamp : stroke.stamps) {
                Bitmap frame = stroke.frames.get((int) stamp[2]);
                // The longer side of the picture is scaled to twice the brush size. At size 25, a
                // 100x50 frame gets scale 0.5 and is drawn at 50x25, centred on the point.
                float scale = stroke.size * 2f / Math.max(1, Math.max(frame.getWidth(), frame.getHeight()));
                stampMatrix.setScale(scale, scale);
                stampMatrix.postTranslate(stamp[0] - frame.getWidth() * scale / 2f, stamp[1] - frame.getHeight() * scale / 2f);
                canvas.drawBitmap(frame, stampMatrix, stampPaint);
            }
            return;
        }
        // Neon draws the blurred stroke first and then the white core over it.
        canvas.drawPath(stroke.path, stroke.paint);
        if (stroke.corePaint != null) {
            canvas.drawPath(stroke.path, stroke.corePaint);
        }
    }
}
