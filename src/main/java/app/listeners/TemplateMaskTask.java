/*
 * Combines the template activity's foregroundBitmap with two layers from createBorderBitmaps and
 * shows the result in previewImage. The foreground is scaled to the source size and clipped to
 * layer 1, then that masked image is clipped to layer 0. The finished bitmap is written to
 * bitmaps[0], an array the caller passes in and can read back, and to
 * TemplateBgActivity.savedTemplateBitmap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateMaskTask implements Runnable {
    private final TemplateBgActivity activity;
    private final Bitmap[] bitmaps;
    private final Bitmap source;
    private final int mode;

    public TemplateMaskTask(TemplateBgActivity activity, Bitmap[] bitmaps, Bitmap source, int mode) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        Bitmap[] result = bitmaps;
        TemplateBgActivity templateActivity = activity;
        // Cleared first; a failure below leaves the preview and savedTemplateBitmap as they were.
        result[0] = null;
        try {
            Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            // Stretched to the source size so all three images share one coordinate space at 0,0;
            // false skips filtering.
            Bitmap foreground = Bitmap.createScaledBitmap(templateActivity.foregroundBitmap, source.getWidth(), source.getHeight(), false);

            // Indices 0 and 1 are read. Fewer entries raise an index exception, which is caught
            // below like any other failure.
            Bitmap[] frameLayers = templateActivity.createBorderBitmaps(source, mode);

            Canvas maskCanvas = new Canvas();
            maskCanvas.setBitmap(mask);
            Paint maskPaint = new Paint();
            maskPaint.setAntiAlias(true);
            maskCanvas.drawBitmap(frameLayers[1], 0, 0, maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(foreground, 0, 0, maskPaint);

            Bitmap composite = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas compositeCanvas = new Canvas();
            compositeCanvas.setBitmap(composite);
            Paint compositePaint = new Paint();
            compositePaint.setAntiAlias(true);
            compositeCanvas.drawBitmap(frameLayers[0], 0, 0, compositePaint);
            compositePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN again: the masked foreground survives only where layer 0 has alpha, so the
            // result is the overlap of both layers.
            compositeCanvas.drawBitmap(mask, 0, 0, compositePaint);

            result[0] = composite;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        // Runs only after success and touches previewImage, so this task must execute on the UI
        // thread.
        activity.previewImage.setImageBitmap(TemplateBgActivity.savedTemplateBitmap = bitmaps[0]);
    }
}
