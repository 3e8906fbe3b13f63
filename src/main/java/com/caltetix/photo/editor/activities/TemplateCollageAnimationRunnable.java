/*
 * Runs one frame of a scale animation on a template collage view, reposting itself every
 * frameDelay until blurStep reaches layerFlags. It then restores scaleMatrix from tempMatrix.
 * Fields on the view carry the state between runs, and startTime is reset at the end of each run
 * so the next run measures only its own gap.
 */
package com.caltetix.photo.editor.activities;

import android.graphics.Matrix;

public final class TemplateCollageAnimationRunnable implements Runnable {

    public final TemplateCollageActivity.CollageView view;

    public TemplateCollageAnimationRunnable(final TemplateCollageActivity.CollageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        long diff = System.nanoTime() - this.view.startTime;
        TemplateCollageActivity.CollageView collageView = this.view;
        int frames = (int) (((float) diff) / 1000000.0f) / collageView.frameDuration;
        if (frames <= 0) {
            frames = 1;
        }
        // The first run always advances by exactly one step, whatever time has passed. Later runs
        // advance by the elapsed frame count, so a late frame skips ahead instead of slowing the
        // animation.
        if (collageView.blurStep == 0) {
            ++this.view.blurStep;
        } else {
            this.view.blurStep += frames;
        }
        final Matrix scaleMatrix = this.view.scaleMatrix;
        TemplateCollageActivity.CollageView view = this.view;
        int step = view.blurStep;
        // From midStep on, the step counts back down from layerFlags. For example, with
        // layerFlags 31, step 20 becomes 11.
        if (step >= view.midStep) {
            step = view.layerFlags - step;
        }
        view.applyScale(Math.round(step * 2) + this.view.blurProgress, scaleMatrix);
        view = this.view;
        if (view.blurStep < view.layerFlags) {
            view.postDelayed(this, view.frameDelay);
        } else {
            view.scaleMatrix.set(view.tempMatrix);
        }
        view = this.view;
        view.pages.get(view.currentPage).pieces[0].bounds.roundOut(this.view.tempRect);
        view = this.view;
        view.invalidate(view.tempRect);
        this.view.startTime = System.nanoTime();
    }
}
