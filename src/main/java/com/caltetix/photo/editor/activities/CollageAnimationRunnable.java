/*
 * Runs one frame of a scale animation on a collage view, then reposts itself every frameDelay
 * until blurStep reaches saveLayerFlags. At that point scaleMatrix is restored from tempMatrix.
 * The scale rises until midStep and then falls back. Each run redraws only the rounded-out bounds
 * of the current page's first piece, and it resets startTime so the next run measures only its own
 * gap.
 */
package com.caltetix.photo.editor.activities;

import android.graphics.Matrix;

public final class CollageAnimationRunnable implements Runnable {

    public final CollageActivity.CollageView view;

    public CollageAnimationRunnable(final CollageActivity.CollageView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        long diff = System.nanoTime() - this.view.startTime;
        CollageActivity.CollageView collageView = this.view;
        // Elapsed nanoseconds become milliseconds and then whole frames. For example, 50 ms with
        // frameDuration 16 gives 3, and a result of 0 is raised to 1 so that every run moves on.
        int frames = (int) (((float) diff) / 1000000.0f) / collageView.frameDuration;
        if (frames <= 0) {
            frames = 1;
        }
        if (collageView.blurStep == 0) {
            ++this.view.activity.collageView.blurStep;
        } else {
            this.view.activity.collageView.blurStep += frames;
        }
        final Matrix scaleMatrix = this.view.scaleMatrix;
        CollageActivity.CollageView view = this.view;
        int step = view.blurStep;
        if (step >= view.midStep) {
            step = view.saveLayerFlags - step;
        }
        view.applyScale(Math.round(step * 2) + this.view.blurProgress, scaleMatrix);
        view = this.view;
        if (view.blurStep < view.saveLayerFlags) {
            view.postDelayed(this, view.frameDelay);
        } else {
            view.scaleMatrix.set(view.tempMatrix);
        }
        view = this.view;
        view.pages.get(view.currentPage).pieces[0].bounds.roundOut(this.view.dirtyRect);
        view = this.view;
        view.invalidate(view.dirtyRect);
        this.view.startTime = System.nanoTime();
    }
}
