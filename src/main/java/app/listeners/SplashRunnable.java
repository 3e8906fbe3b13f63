/*
 * Resets the splash drawing to its starting state. It builds a grayscale copy of the original
 * bitmap, resets the drawing view at scale 1, prepares its canvas, starts its animation, redraws
 * it and clears the stored vector. It works only on SplashActivity's static fields, not on the
 * held activity.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.SplashActivity;
import com.caltetix.photo.editor.draw.SplashView;

public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        Bitmap originalBitmap = SplashActivity.originalBitmap;
        SplashActivity.newBitmap = SplashActivity.toGrayscale(originalBitmap);
        SplashActivity.drawingView.reset();
        SplashView drawingView = SplashActivity.drawingView;
        drawingView.scaleFactor = 1.0f;
        drawingView.prepareCanvas();
        SplashActivity.drawingView.startAnimation();
        SplashActivity.drawingView.invalidateView();
        SplashActivity.vector.clear();
    }

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
