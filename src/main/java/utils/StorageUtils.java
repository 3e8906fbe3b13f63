package utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** The working folder in which the pick flows keep a copy of the picture handed to a tool. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isValidPath(String path) {
        return path != null && !path.trim().isEmpty();
    }

    private static File workingDir(Context context) {
        return new File(context.getCacheDir(), "working");
    }

    public static void prepareCache(Context context) {
        workingDir(context).mkdirs();
    }

    public static void clearCache(Context context) {
        File[] files = workingDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Writes the picture as a PNG into the working folder and returns the file. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        prepareCache(context);
        File file = new File(workingDir(context), "picked_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }
}
