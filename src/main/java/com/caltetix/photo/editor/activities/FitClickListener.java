/*
 * Fits the image back into BlurView at zoom 1 and switches to painting mode. The brush width and
 * the preview brush are recomputed from the size bar, e.g. progress 40 gives (40 + 10) / 1 = 50.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import com.caltetix.photo.editor.draw.BlurView;

public final class FitClickListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        BlurActivity.blurView.zoomScale = 1.0f;
        BlurActivity.blurView.touchMode = 0;
        BlurView view = BlurActivity.blurView;
        view.brushWidth = ((float) (BlurActivity.sizeSeekBar.getProgress() + 10)) / BlurActivity.blurView.zoomScale;
        BlurActivity.brushView.setShapeRadiusRatio(((float) (BlurActivity.sizeSeekBar.getProgress() + 10)) / BlurActivity.blurView.zoomScale);
        BlurActivity.blurView.fitImageToView();
        BlurActivity.blurView.updateShader();
    }
}
