package transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Mirrors the picture an ImageView shows: 1 flips it top to bottom, 2 left to right. */
public final class ImageTransformer {
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;

    private ImageTransformer() {
    }

    public static void flip(ImageView view, int direction) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        view.setImageBitmap(flip(((BitmapDrawable) drawable).getBitmap(), direction));
    }

    /** A mirrored copy of the bitmap; any other direction returns it unchanged. */
    public static Bitmap flip(Bitmap bitmap, int direction) {
        Matrix m = new Matrix();
        if (direction == FLIP_VERTICAL) {
            m.preScale(1f, -1f);
        } else if (direction == FLIP_HORIZONTAL) {
            m.preScale(-1f, 1f);
        } else {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
