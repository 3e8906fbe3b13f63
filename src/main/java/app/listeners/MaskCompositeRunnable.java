/*
 * Builds a masked cutout for TemplateBgFrameActivity and shows it. It scales the activity's
 * foregroundCutout to the source size, clips it with SRC_IN to outline bitmap 1 from
 * createOutlineBitmaps, clips that result again to outline bitmap 0, then stores the composite in
 * results[0], in the static previousSourceBitmap and in shadowImage. Any Exception or
 * OutOfMemoryError is printed and leaves the results and the view unchanged.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class MaskCompositeRunnable implements Runnable {

    public final TemplateBgFrameActivity activity;
    public final Bitmap[] bitmaps;
    public final Bitmap source;
    public final int mode;

    public MaskCompositeRunnable(TemplateBgFrameActivity templateBgFrameActivity, Bitmap[] results, Bitmap bitmap, int mode) {
        this.activity = templateBgFrameActivity;
        this.bitmaps = results;
        this.source = bitmap;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Bitmap[] results = this.bitmaps;
        TemplateBgFrameActivity switchShapeActivity = this.activity;
        Bitmap source = this.source;
        int mode = this.mode;
        switchShapeActivity.getClass();
        Bitmap bitmap = null;
        try {
            // The working bitmaps take the source's width, height and config so every layer lines
            // up pixel for pixel when drawn at 0,0.
            Bitmap middleBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(switchShapeActivity.foregroundCutout, source.getWidth(), source.getHeight(), false);
            Bitmap[] outlines = switchShapeActivity.createOutlineBitmaps(source, mode);
            Canvas middleCanvas = new Canvas();
            middleCanvas.setBitmap(middleBitmap);
            Paint middlePaint = new Paint();
            middlePaint.setAntiAlias(true);
            middleCanvas.drawBitmap(outlines[1], 0.0f, 0.0f, middlePaint);
            // SRC_IN keeps the scaled cutout's pixels only where outline 1 already has alpha, so
            // outline 1 supplies the shape and the cutout supplies the colour.
            middlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            middleCanvas.drawBitmap(scaleBitmap, 0.0f, 0.0f, middlePaint);
            Bitmap finalBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas middleCanvas2 = new Canvas();
            middleCanvas2.setBitmap(finalBitmap);
            Paint middlePaint2= new Paint();
            middlePaint2.setAntiAlias(true);
            middleCanvas2.drawBitmap(outlines[0], 0.0f, 0.0f, middlePaint2);
            // The second pass keeps the first result only inside outline 0, so the output alpha is
            // the overlap of both outlines.
            middlePaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            middleCanvas2.drawBitmap(middleBitmap, 0.0f, 0.0f, middlePaint2);
            bitmap = finalBitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        // results[0] is written only once both passes have succeeded.
        results[0] = bitmap;
        switchShapeActivity.shadowImage.setImageBitmap(TemplateBgFrameActivity.previousSourceBitmap = this.bitmaps[0]);
    }
}
