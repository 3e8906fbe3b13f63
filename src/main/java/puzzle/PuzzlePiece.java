package puzzle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One photo of the grid collage in one area of its layout. matrix places the drawable on the
 * view; previousMatrix is the placement recorded before the current gesture or tool step.
 */
public class PuzzlePiece {
    public Drawable drawable;
    /** The same photo, as the piece's content handed to a new layout. */
    public Drawable content;
    public final Matrix matrix = new Matrix();
    public final Matrix previousMatrix = new Matrix();
    /** The bounding box of the piece's area. */
    public final RectF area = new RectF();
    /** The area's outline. */
    public Path areaPath = new Path();

    public PuzzlePiece(Drawable drawable, Path areaPath) {
        setArea(areaPath);
        setDrawable(drawable);
    }

    /** Moves the piece to another area; the photo is fitted to cover it again. */
    public void setArea(Path areaPath) {
        this.areaPath = areaPath;
        areaPath.computeBounds(area, true);
        if (drawable != null) {
            fill();
        }
    }

    /**
     * A new photo: a drawable of the same size (a filtered copy) keeps the placement, any other is
     * fitted to cover the area.
     */
    public void setDrawable(Drawable drawable) {
        boolean sameSize = this.drawable != null
                && this.drawable.getIntrinsicWidth() == drawable.getIntrinsicWidth()
                && this.drawable.getIntrinsicHeight() == drawable.getIntrinsicHeight();
        this.drawable = drawable;
        this.content = drawable;
        drawable.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
        if (!sameSize) {
            fill();
        }
    }

    /** Scales the photo to cover the area and centres it (centre crop). */
    public void fill() {
        float width = Math.max(1, drawable.getIntrinsicWidth());
        float height = Math.max(1, drawable.getIntrinsicHeight());
        float scale = Math.max(area.width() / width, area.height() / height);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(area.centerX() - width * scale / 2f, area.centerY() - height * scale / 2f);
        record();
    }

    /** Keeps the current placement as the start of the next step. */
    public void record() {
        previousMatrix.set(matrix);
    }

    /** Draws the photo where matrix places it (the caller clips it to the area). */
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
