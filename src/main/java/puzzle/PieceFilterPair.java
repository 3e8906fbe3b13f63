package puzzle;

import android.graphics.drawable.Drawable;

/**
 * A grid collage piece's photo with a filter applied, and the unfiltered photo it came from.
 */
public class PieceFilterPair {
    public final Drawable applied;
    public final Drawable original;

    public PieceFilterPair(Drawable applied, Drawable original) {
        this.applied = applied;
        this.original = original;
    }
}
