package app.puzzle;

import android.graphics.drawable.Drawable;

/**
 * One photo of the grid collage, index-aligned with its pieces.
 */
public class DrawableItem {
    public final Drawable drawable;

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
    }
}
