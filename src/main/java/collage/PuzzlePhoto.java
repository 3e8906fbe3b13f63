package collage;

import android.graphics.drawable.Drawable;

/**
 * The original photo of a grid collage piece, kept by the piece's index for the crop tool.
 */
public class PuzzlePhoto {
    public final Drawable drawable;

    public PuzzlePhoto(Drawable drawable) {
        this.drawable = drawable;
    }
}
