package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes picked pictures (file paths or content/file URIs) sampled down to a decode size. */
public final class ImageDecoder {
    /** The collage maker's background menu: the saved background, then one entry per pattern set. */
    public static final int[] colorCategories = new int[13];

    static {
        colorCategories[0] = com.caltetix.babypics.babymilestone.photoeditor.R.drawable.pattern_none;
        System.arraycopy(collage.ImageDecoder.patterns, 2, colorCategories, 1, 12);
    }

    private ImageDecoder() {
    }

    /** Decodes the file at path within source's size; with square set, the centre square is kept. */
    public static Bitmap decode(StickerSources source, String path, boolean square) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, source.maxSize);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !square) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /** Decodes a file path or a content/file URI string for a single picture; null if it can't be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        if (!path.startsWith("content:") && !path.startsWith("file:")) {
            return decode(StickerSources.of(1), path, false);
        }
        Uri uri = Uri.parse(path);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds, StickerSources.of(1).maxSize);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options bounds, int maxSize) {
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }
}
