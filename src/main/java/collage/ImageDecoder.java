package collage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the photos of a template collage at a bounded size, upright, and holds the background
 * patterns: patterns are the background menu's entries (plain white, solid colours, then one per
 * pattern set) and patternSets the twelve sets of tiles.
 */
public final class ImageDecoder {
    public static final int[][] patternSets = new int[12][];
    public static final int[] patterns = new int[14];

    static {
        int[] tiles = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3,
                R.drawable.pattern_4, R.drawable.pattern_5, R.drawable.pattern_6};
        patterns[0] = R.drawable.pattern_none;
        patterns[1] = R.drawable.pattern_colors;
        for (int i = 0; i < patternSets.length; i++) {
            patternSets[i] = new int[]{tiles[i % 6], tiles[(i + 1) % 6], tiles[(i + 2) % 6]};
            patterns[i + 2] = tiles[i % 6];
        }
    }

    private ImageDecoder() {
    }

    /** The longest side of a saved collage. */
    public static int getMaxOutputSize() {
        return 2048;
    }

    /** The screen angle of (x, y) around (centerX, centerY), in degrees, clockwise from +x. */
    public static float getAngle(float x, float y, float centerX, float centerY) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    /** The MediaStore image with id, turned by orientation degrees, longest side near maxSize. */
    public static Bitmap decodeMediaImage(Context context, long id, int orientation, int maxSize, boolean isScrapBook) {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                new String[]{String.valueOf(id)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;
        if (path != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSize);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        } else {
            try (InputStream in = context.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        return fit(bitmap, orientation, maxSize);
    }

    private static int sampleSize(int width, int height, int maxSize) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    /** Turns the bitmap by degrees and scales it down so its longest side is at most maxSize. */
    private static Bitmap fit(Bitmap bitmap, int degrees, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (degrees % 360 == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
