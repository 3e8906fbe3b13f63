/*
 * Smooths the cut-out's edge and posts the result to the UI thread, so it is meant to run off that
 * thread. bitmaps[0] ends as the smoothed cut-out, or as the source when radius is 0 or a step
 * fails. The UI thread then stores it as the default preview and shows it. A null source stops
 * before anything is shown.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

/**
 * Smooths the edge of the cut-out person by the smooth level: the cut-out is clipped to its own
 * alpha shrunk and blurred by that many pixels, and the result is shown in the shadow view.
 */
public final class TemplateMaskRunnable implements Runnable {
    private final TemplateBackgroundActivity activity;
    private final Bitmap[] bitmaps;
    private final Bitmap source;
    private final int radius;

    public TemplateMaskRunnable(TemplateBackgroundActivity activity, Bitmap[] bitmaps, Bitmap source, int radius) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.source = source;
        this.radius = radius;
    }

    @Override
    public void run() {
        // Set first so that a failure below still shows the unsmoothed cut-out.
        bitmaps[0] = source;
        if (source == null) {
            return;
        }
        if (radius > 0) {
            try {
                Bitmap[] glow = activity.createGlowBitmaps(source, radius);
                Bitmap mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(mask);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                maskCanvas.drawBitmap(glow[1], 0, 0, paint);
                // SRC_IN keeps source pixels only where glow[1] has alpha, so mask is the cut-out
                // clipped to that shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawBitmap(source, 0, 0, paint);

                Bitmap composite = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas compositeCanvas = new Canvas(composite);
                Paint compositePaint = new Paint();
                compositePaint.setAntiAlias(true);
                compositeCanvas.drawBitmap(glow[0], 0, 0, compositePaint);
                compositePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                // Clipped again, now to glow[0]'s alpha, which gives the final edge.
                compositeCanvas.drawBitmap(mask, 0, 0, compositePaint);
                bitmaps[0] = composite;
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // The view may only be updated from the UI thread.
        activity.runOnUiThread(() -> {
            TemplateBackgroundActivity.defaultPreviewBitmap = bitmaps[0];
            activity.shadowView.setImageBitmap(bitmaps[0]);
        });
    }
}
