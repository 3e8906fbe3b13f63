// Stand-in for material's MaterialShapeDrawable (renamed package): a filled shape whose shadow
// depends on its own and its parents' elevation.
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import elevation.OverlayProvider;

public class ElevationDrawable extends Drawable {
    public final State state = new State();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ElevationDrawable(int color) {
        paint.setColor(color);
    }

    public void setElevation(float elevation) {
        if (state.elevation != elevation) {
            state.elevation = elevation;
            updateZ();
        }
    }

    /** Recomputes the shadow from the total z and redraws. */
    public void updateZ() {
        float z = state.elevation + state.parentElevation;
        state.shadowRadius = (int) Math.ceil(z * 0.75f);
        invalidateSelf();
    }

    /**
     * This only fills the bounds rectangle with the colour: unlike MaterialShapeDrawable, no
     * corner shape, shadow or elevation overlay is drawn, so shadowRadius is only stored.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class State {
        public OverlayProvider overlayProvider;
        public float elevation;
        public float parentElevation;
        public int shadowRadius;
    }
}
