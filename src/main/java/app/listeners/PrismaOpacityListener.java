/*
 * Fades the processed image over the base image in PrismaActivity. Dragging only stores the
 * progress in activity.opacity, and the image is rebuilt once, when the touch ends. The rebuild
 * paints processedBitmap with that alpha onto a transparent bitmap, clears the GPUImage view, then
 * draws tempBitmap and the faded layer, stretched to tempBitmap's size, into a new bitmap and
 * shows it.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.PrismaActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Seekbar change listener for opacity.
 */
public final class PrismaOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final PrismaActivity activity;

    public PrismaOpacityListener(PrismaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is later used as a Paint alpha, which covers 0..255; for example, 128 draws
        // the processed image at about half opacity.
        activity.opacity = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PrismaActivity activity = this.activity;
        Bitmap bitmap = activity.processedBitmap;
        // Before any processed result exists, releasing the seek bar does nothing.
        if(bitmap != null) {
            int i = activity.opacity;
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // A fully transparent start lets the paint alpha alone decide how much of
            // processedBitmap shows.
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint();
            paint.setAlpha(i);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // Clear the image currently shown by the GPUImage view
            jp.co.cyberagent.android.gpuimage.a_2 gpuImage = this.activity.gpuImageView
                    .getGPUImage();
            jp.co.cyberagent.android.gpuimage.b_2 renderer = gpuImage.b;
            renderer.c(new xf.d_2(renderer));
            gpuImage.e = null;
            gpuImage.b();
            GPUImageView imageView = this.activity.gpuImageView;
            Bitmap baseBitmap = activity.tempBitmap;
            // The result takes tempBitmap's size and config, so tempBitmap must be set whenever
            // processedBitmap is.
            Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
            Canvas resultCanvas = new Canvas(resultBitmap);
            Matrix matrix = new Matrix();
            resultCanvas.drawBitmap(baseBitmap, matrix, null);
            // The faded layer is stretched to the base size without filtering, so both layers line
            // up from (0,0).
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(createBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), false);
            resultCanvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, null);
            imageView.setImage(resultBitmap);
        }
    }
}
