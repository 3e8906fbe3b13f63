/*
 * Each touch is mapped through the inverse of the image matrix, so a stroke is kept twice.
 * screenPath holds view coordinates for the red outline that onDraw paints. bitmapPath holds
 * bitmap pixels for the edit itself. On finger up the edit becomes an Action handed to addAction,
 * which cuts off any undone tail, draws the action into workBitmap and reports the new undo and
 * redo counts. undoOPerations rebuilds the picture for whatever value the public currentIndex
 * holds. A lasso waits for applyLassoCut, and ProcessTask lets a threshold change redo the newest
 * auto erase off the UI thread.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Background eraser. It shows a working copy of the picture; mode 1 erases under the brush (pixels
 * become transparent), 2 (auto) erases the connected region of colours near the tapped one within
 * the threshold, 3 (lasso) draws a closed outline that applyLassoCut erases inside or outside,
 * 4 restores the original pixels under the brush, 0 ignores touches (the screen zooms instead).
 * Every action is kept in historyActions; undo and redo replay them from baseBitmap up to
 * currentIndex. The brush point sits `offset` pixels below the finger.
 */
public class EraserView extends ImageView {

    /** Empty marker for listeners that want to know about the eraser. */
    public interface OnEraseListener {
    }

    /** Told how many steps can be undone and redone after each change. */
    public interface EraserListener {
        void onUndoChanged(int undoCount, boolean canUndo);

        void onRedoChanged(int redoCount, boolean canRedo);
    }

    /** Where the last auto erase was tapped, in bitmap pixels; ProcessTask runs it again. */
    public static Point processInput;

    public static final int MODE_ZOOM = 0, MODE_ERASE = 1, MODE_AUTO = 2, MODE_LASSO = 3, MODE_RESTORE = 4;

    /**
     * Immutable copy made by setSourceBitmap. Restore strokes paint from it through a shader.
     */
    public Bitmap source;
    /**
     * Every replay starts here. setSourceBitmap points it at the same object as source, and replay
     * copies it before drawing, so the base itself is never changed.
     */
    public Bitmap baseBitmap;
    public Bitmap workBitmap;
    /**
     * Index of the last applied action in historyActions, or -1 when none has been applied.
     * Entries after it form the redo tail.
     */
    public int currentIndex = -1;
    /**
     * Holds the mode of each recorded action, in step with historyActions; addAction adds and
     * trims both lists together.
     */
    public final ArrayList<Integer> historyIndexes = new ArrayList<>();
    public final ArrayList<Action> historyActions = new ArrayList<>();
    public EraserListener undoRedoListener;
    public OnEraseListener eraseListener;
    public Dialog loadingDialog;
    public boolean isDrawing;
    /**
     * While true, onTouchEvent ignores touches; ProcessTask's onPostExecute clears it.
     */
    public boolean isProcessing;
    public boolean touchEnabled = true;

    private int mode = MODE_ERASE;
    /**
     * Added to the finger's y, so the brush works this many view pixels below the touch.
     */
    private int offset = 0;
    /**
     * Brush radius in view pixels. Recorded stroke widths are converted to bitmap pixels.
     */
    private int radius = 30;
    /**
     * Tolerance per colour channel for auto erase. floodErase compares the summed RGB difference
     * against three times this value.
     */
    private int threshold = 30;
    private final Path screenPath = new Path();
    private Path bitmapPath = new Path();
    /**
     * Finished outline, in bitmap pixels, that waits for applyLassoCut. setMODE and a cut both
     * clear it.
     */
    private Path lassoPath;
    /**
     * Last touch point in view coordinates, with the offset already added. It stays at -1 until
     * the first touch, so no brush circle is drawn before then.
     */
    private float brushX = -1, brushY = -1;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** One recorded step: a brush stroke, an auto erase or a lasso cut. */
    public static final class Action {
        public final int mode;
        public final Path path;
        public final float width;
        public final Point point;
        /**
         * Not final because ProcessTask rewrites it when the threshold changes for the newest auto
         * erase.
         */
        public int threshold;
        /**
         * Only lasso actions read this.
         */
        public final boolean inside;

        Action(int mode, Path path, float width, Point point, int threshold, boolean inside) {
            this.mode = mode;
            this.path = path;
            this.width = width;
            this.point = point;
            this.threshold = threshold;
            this.inside = inside;
        }
    }

    public EraserView(Context context) {
        this(context, null);
    }

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.RED);
    }

    /** Starts a session on a picture: it becomes the restore source and the undo base. */
    public void setSourceBitmap(Bitmap bitmap) {
        // Copying with mutable set to false gives an immutable ARGB_8888 bitmap that later edits
        // cannot change.
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        baseBitmap = source;
        // The only mutable bitmap. New actions draw straight into it.
        workBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // Clearing the history here keeps actions from an earlier picture from being replayed onto
        // this one.
        historyActions.clear();
        historyIndexes.clear();
        currentIndex = -1;
        setImageBitmap(workBitmap);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // Changing mode discards a pending lasso and the outline on screen.
        lassoPath = null;
        screenPath.reset();
    }

    public int getMODE() {
        return mode;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** The working picture, with erased pixels transparent. */
    public Bitmap getFinalBitmap() {
        // Null before any session has started. Returns a copy, so the caller's changes do not
        // reach the view.
        return workBitmap == null ? null : workBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Rebuilds the picture from baseBitmap with the actions up to currentIndex. */
    public void undoOPerations() {
        if (baseBitmap == null) {
            return;
        }
        // Rebuilds everything instead of reversing steps. The same call therefore serves undo and
        // redo, and its cost grows with the number of actions kept.
        workBitmap = replay(currentIndex);
        setImageBitmap(workBitmap);
        invalidate();
    }

    private Bitmap replay(int lastIndex) {
        Bitmap out = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Both bounds are checked, so an index past the end replays the whole history, and -1
        // yields a plain copy of the base.
        for (int i = 0; i <= lastIndex && i < historyActions.size(); i++) {
            apply(out, historyActions.get(i));
        }
        return out;
    }

    private void apply(Bitmap target, Action a) {
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (a.mode) {
            case MODE_ERASE:
            case MODE_RESTORE:
                // A round cap and round join give the stroke its circular brush shape. They also
                // let the one-point taps from onTouchEvent draw a dot.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(a.width);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                if (a.mode == MODE_ERASE) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    // The clamped shader places source pixels at their own coordinates. SRC then
                    // writes the original colour and alpha back along the stroke.
                    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                }
                canvas.drawPath(a.path, paint);
                break;
            case MODE_LASSO:
                // The recorded path is copied before it is closed and its fill type changed, so a
                // replay always starts from the outline as it was drawn.
                Path p = new Path(a.path);
                p.close();
                if (!a.inside) {
                    // The inverse fill covers everything outside the outline, so CLEAR erases the
                    // outside.
                    p.setFillType(Path.FillType.INVERSE_WINDING);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPath(p, paint);
                break;
            case MODE_AUTO:
                floodErase(target, a.point, a.threshold);
                break;
            default:
                break;
        }
    }

    /** Makes transparent the connected pixels whose colour is within threshold of the seed's. */
    private static void floodErase(Bitmap bitmap, Point seed, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A tap that maps outside the picture does nothing.
        if (seed == null || seed.x < 0 || seed.y < 0 || seed.x >= w || seed.y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seedColor = pixels[seed.y * w + seed.x];
        // The tapped pixel is already clear, so there is nothing to match and the pixel write-back
        // is skipped.
        if (Color.alpha(seedColor) == 0) {
            return;
        }
        // Pixels are marked when queued, not when processed, so each one enters the queue at most
        // once.
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(seed.y * w + seed.x);
        seen[seed.y * w + seed.x] = true;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int c = pixels[i];
            // Pixels that fail the test are neither cleared nor expanded, so the fill stops at
            // them. Example: with threshold 30 the limit is 90. A seed of (200,100,50) accepts
            // (230,120,80), whose difference is 80, but rejects (240,130,80), whose difference is
            // 100.
            if (Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(seedColor))
                    + Math.abs(Color.green(c) - Color.green(seedColor))
                    + Math.abs(Color.blue(c) - Color.blue(seedColor)) > threshold * 3) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int x = i % w;
            int y = i / w;
            // Only four neighbours are checked, so regions that touch only at a corner are not
            // joined.
            if (x > 0 && !seen[i - 1]) { seen[i - 1] = true; queue.add(i - 1); }
            if (x < w - 1 && !seen[i + 1]) { seen[i + 1] = true; queue.add(i + 1); }
            if (y > 0 && !seen[i - w]) { seen[i - w] = true; queue.add(i - w); }
            if (y < h - 1 && !seen[i + w]) { seen[i + w] = true; queue.add(i + w); }
        }
        // The whole array is written back in one call once the fill has finished.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Records an action after the current one (dropping what was undone) and applies it. */
    private void addAction(Action a) {
        // Removing entries from the end drops the redo tail, so a new action after an undo makes
        // the undone steps unreachable.
        while (historyActions.size() > currentIndex + 1) {
            historyActions.remove(historyActions.size() - 1);
            historyIndexes.remove(historyIndexes.size() - 1);
        }
        historyActions.add(a);
        historyIndexes.add(a.mode);
        currentIndex = historyActions.size() - 1;
        // Drawn onto workBitmap incrementally rather than replayed, so this must give the same
        // picture that replay would.
        apply(workBitmap, a);
        setImageBitmap(workBitmap);
        notifyHistory();
        invalidate();
    }

    private void notifyHistory() {
        if (undoRedoListener != null) {
            // Example: with three actions and currentIndex 1, this reports 2 undo steps and 1 redo
            // step.
            undoRedoListener.onUndoChanged(currentIndex + 1, currentIndex >= 0);
            int redo = historyActions.size() - (currentIndex + 1);
            undoRedoListener.onRedoChanged(redo, redo > 0);
        }
    }

    /** Erases inside (true) or outside (false) the last lasso outline. */
    public void applyLassoCut(boolean inside) {
        if (lassoPath == null || workBitmap == null) {
            return;
        }
        // The outline is in bitmap pixels, so the cut lands on the same part of the picture at any
        // zoom.
        addAction(new Action(MODE_LASSO, lassoPath, 0, null, 0, inside));
        lassoPath = null;
        screenPath.reset();
    }

    /**
     * Horizontal scale of the image matrix. A zero scale falls back to 1 so the stroke width never
     * divides by zero.
     */
    private float bitmapScale() {
        float[] v = new float[9];
        getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X] == 0 ? 1f : v[Matrix.MSCALE_X];
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, inverse stays the identity and view coordinates are
        // used unchanged.
        getImageMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so zoom mode, a missing picture or a
        // running ProcessTask let the touch pass on.
        if (!touchEnabled || mode == MODE_ZOOM || workBitmap == null || isProcessing) {
            return false;
        }
        float x = event.getX();
        // The offset is added before mapping, so the edit lands below the finger where the circle
        // is drawn.
        float y = event.getY() + offset;
        float[] b = toBitmap(x, y);
        brushX = x;
        brushY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                screenPath.reset();
                screenPath.moveTo(x, y);
                // A new Path object for each stroke, because the previous one now belongs to its
                // recorded action.
                bitmapPath = new Path();
                bitmapPath.moveTo(b[0], b[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    screenPath.lineTo(x, y);
                    bitmapPath.lineTo(b[0], b[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isDrawing) {
                    break;
                }
                isDrawing = false;
                if (mode == MODE_ERASE || mode == MODE_RESTORE) {
                    // The tiny extra segment lets a tap without movement still mark a dot.
                    bitmapPath.lineTo(b[0] + 0.1f, b[1]);
                    // The width is converted to bitmap pixels. For example, radius 30 at image
                    // scale 0.5 gives a 120-pixel stroke, matching the size of the circle on
                    // screen.
                    addAction(new Action(mode, bitmapPath, radius * 2 / bitmapScale(), null, 0, false));
                    screenPath.reset();
                } else if (mode == MODE_AUTO) {
                    // The tap point is stored so that a later ProcessTask can identify this
                    // action.
                    processInput = new Point((int) b[0], (int) b[1]);
                    addAction(new Action(MODE_AUTO, null, 0, processInput, threshold, false));
                    screenPath.reset();
                } else if (mode == MODE_LASSO) {
                    // Only the outline on screen is closed here; the bitmap path is closed when
                    // the cut is applied.
                    screenPath.close();
                    lassoPath = bitmapPath;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zoom mode shows only the picture, without the outline or the brush.
        if (mode == MODE_ZOOM) {
            return;
        }
        canvas.drawPath(screenPath, outlinePaint);
        if (brushX >= 0 && (mode == MODE_ERASE || mode == MODE_RESTORE)) {
            canvas.drawCircle(brushX, brushY, radius, outlinePaint);
        }
    }

    /**
     * Runs the last auto erase again with the current threshold (or a first one at the given
     * point) off the UI thread, then shows the result.
     */
    public final class ProcessTask extends AsyncTask<Void, Void, Bitmap> {
        private final Point input;

        public ProcessTask(Point input) {
            this.input = input;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            if (input == null) {
                return null;
            }
            // Matches only when the newest applied action is an auto erase at the same point;
            // Point.equals compares coordinates.
            Action last = currentIndex >= 0 ? historyActions.get(currentIndex) : null;
            if (last != null && last.mode == MODE_AUTO && input.equals(last.point)) {
                // The threshold is written into the recorded action, so later undo and redo
                // replays use the new value.
                last.threshold = threshold;
                // A full replay from the base is needed because the older erase has to be undone
                // before it is redone with the new threshold.
                return replay(currentIndex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Cleared whatever the outcome, so touches work again.
            isProcessing = false;
            if (bitmap != null) {
                // Replaces the picture without adding a history entry, since the matching action
                // was edited in place.
                workBitmap = bitmap;
                setImageBitmap(workBitmap);
                invalidate();
            } else if (input != null && workBitmap != null) {
                // No match was found, so a new auto erase is recorded at the input point and
                // applied on the UI thread, as for a tap.
                addAction(new Action(MODE_AUTO, null, 0, input, threshold, false));
            }
        }
    }
}
