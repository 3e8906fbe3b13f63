/*
 * Sticker drawn from two bitmaps through the shared sticker matrix: first a mask with XOR, then
 * the image over it. Its alpha is fixed, so setAlpha and setDrawable only return this, and
 * getDrawable gives null. release recycles both bitmaps, which the sticker therefore owns.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapSticker extends Sticker {
    public Bitmap imageBitmap;
    public Paint imagePaint;
    public Bitmap maskBitmap;
    public Paint maskPaint;

    public BitmapSticker(Bitmap maskBitmap, Bitmap imageBitmap) {
        Paint paint = new Paint();
        this.maskPaint = paint;
        paint.setDither(true);
        this.maskPaint.setAntiAlias(true);
        // XOR clears the canvas where both the canvas and the mask are opaque, and leaves the mask
        // where the canvas was empty, so the mask cuts through what lies beneath.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        Paint paint2 = new Paint();
        this.imagePaint = paint2;
        paint2.setDither(true);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.maskBitmap = maskBitmap;
        this.imageBitmap = imageBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask goes first; drawn after the image, XOR would cut the image itself.
        canvas.drawBitmap(this.maskBitmap, this.matrix, this.maskPaint);
        canvas.drawBitmap(this.imageBitmap, this.matrix, this.imagePaint);
    }

    @Override
    public Sticker setAlpha(int alpha) {
        return this;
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
        return this.maskBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return this.imageBitmap.getHeight();
    }

    @Override
    public int getAlpha() {
        return 1;
    }

    @Override
    public void release() {
        // After release both bitmaps are recycled and set to null, so draw must not be called
        // again.
        super.release();
        this.maskPaint = null;
        this.imagePaint = null;
        Bitmap bitmap = this.maskBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.maskBitmap = null;
        Bitmap bitmap2 = this.imageBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        this.imageBitmap = null;
    }
}
