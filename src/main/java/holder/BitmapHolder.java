package holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The picture that the editors hand on between screens (a tool stores its result in bitmap and
 * returns "done"; the caller reads it back), and the bitmap helpers those screens use.
 */
public final class BitmapHolder {
    public static Bitmap bitmap;

    private BitmapHolder() {
    }

    /** A copy made of square blocks: each block side is the shorter image side divided by blocks. */
    public static Bitmap pixelate(Bitmap source, float blocks) {
        int side = Math.max(1, Math.round(Math.min(source.getWidth(), source.getHeight()) / Math.max(1f, blocks)));
        int w = Math.max(1, source.getWidth() / side);
        int h = Math.max(1, source.getHeight() / side);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    /** The fully mosaicked version of a picture. */
    public static Bitmap createMosaicBitmap(Bitmap source) {
        return pixelate(source, 32f);
    }

    /** The picture centred on a white square whose side is its longer side. */
    public static Bitmap createSquareBitmap(Bitmap source) {
        int side = Math.max(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, (side - source.getWidth()) / 2f, (side - source.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** A desaturated copy: amount 0 keeps the colours, 1 gives grey. */
    public static Bitmap createEffectBitmap(Bitmap source, float amount) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f - amount);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** A copy scaled by factor in both directions. */
    public static Bitmap createScaled(Bitmap source, float factor) {
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * factor)),
                Math.max(1, Math.round(source.getHeight() * factor)), true);
    }

    /** A strongly blurred copy, for backgrounds. */
    public static Bitmap blur(Bitmap source) {
        return blur(source, 8f);
    }

    /** A blurred copy of the same size; radius is in pixels of a quarter-size copy (0 gives a copy). */
    public static Bitmap blur(Bitmap source, float radius) {
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.round(radius);
        if (r > 0) {
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            boxBlur(pixels, w, h, r, true);
            boxBlur(pixels, w, h, r, false);
            small.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    private static void boxBlur(int[] pixels, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
