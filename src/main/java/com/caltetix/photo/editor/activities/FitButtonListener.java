/*
 * Sets the shared drawing view's zoom back to 1.0, recomputes its brush radius ratio from the size
 * seek bar, and then refits and redraws the image.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import com.caltetix.photo.editor.draw.SplashView;

public final class FitButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
        SplashView splashView = SplashActivity.drawingView;
        splashView.scale = 1.0F;
        SplashView targetView = SplashActivity.drawingView;
        // Scale was just set to 1.0, so the ratio is simply progress plus 10. For example, a
        // progress of 40 gives a ratio of 50.
        float ratio =  (SplashActivity.sizeSeekBar.getProgress() + 10) / SplashActivity.drawingView.scale;
        targetView.radiusRatio = ratio;
        SplashActivity.drawingView.fitImage();
        SplashActivity.drawingView.refreshView();
    }
}
