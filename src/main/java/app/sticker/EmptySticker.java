/*
 * Sticker with no content and zero width and height. All four of its corners fall on one point, so
 * the box built in containsPoint is empty and no touch hits it.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class EmptySticker extends Sticker {
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        throw null;
    }

    @Override
    public Sticker setAlpha(int alpha) {
        throw null;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public Sticker setDrawable(BitmapDrawable drawable) {
        return this;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getAlpha() {
        throw null;
    }

    @Override
    public void release() {
        super.release();
    }
}
