/*
 * Builds an image from the activity's current bitmap and publishes it. The stroke layers come from
 * activity.buildStrokeLayers, given the source and mode. The current bitmap is scaled to the
 * source size and cut to the shape of layer 1, and that result is then cut to the shape of layer
 * 0. Every bitmap has the source's size and is drawn at (0, 0), so their pixels line up. The
 * result goes into results[0], into the static RemoveBgActivity.previousBackground and into
 * shadowView.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class BackgroundRemoveTask implements Runnable {
    public final RemoveBgActivity activity;
    public final Bitmap[] results;
    public final Bitmap source;
    public final int mode;

    public BackgroundRemoveTask(RemoveBgActivity activity, Bitmap[] results, Bitmap source, int mode) {
        this.activity = activity;
        this.results = results;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        Bitmap[] results = this.results;
        RemoveBgActivity activity = this.activity;
        Bitmap source = this.source;
        int mode = this.mode;
        Bitmap result = null;
        try {
            Bitmap fbImage = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            // Passing false scales without bilinear filtering.
            Bitmap backArray = Bitmap.createScaledBitmap(activity.currentBitmap, source.getWidth(), source.getHeight(), false);
            // buildStrokeLayers must return at least two bitmaps: index 1 shapes the first pass
            // and index 0 shapes the second.
            Bitmap[] borderLayers = activity.buildStrokeLayers(source, mode);
            Canvas temp1 = new Canvas();
            temp1.setBitmap(fbImage);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            temp1.drawBitmap(borderLayers[1], 0.0f, 0.0f, paint);
            // SRC_IN keeps the picture's colours only where layer 1 already has alpha, so a pixel
            // where layer 1 has alpha 0 stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            temp1.drawBitmap(backArray, 0.0f, 0.0f, paint);
            Bitmap resultBmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas temp2 = new Canvas();
            temp2.setBitmap(resultBmp);
            paint = new Paint();
            paint.setAntiAlias(true);
            temp2.drawBitmap(borderLayers[0], 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            temp2.drawBitmap(fbImage, 0.0f, 0.0f, paint);
            result = resultBmp;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        results[0] = result;
        activity.shadowView.setImageBitmap(RemoveBgActivity.previousBackground = this.results[0]);
    }
}
