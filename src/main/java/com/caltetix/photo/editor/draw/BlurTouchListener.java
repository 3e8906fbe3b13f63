package com.caltetix.photo.editor.draw;

import android.graphics.Matrix;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caltetix.photo.editor.activities.BlurActivity;

/**
 * Touch handler for BlurView. In touch mode 0 a finger paints brushPaint strokes, which take
 * their pixels from the view's sourceBitmap, into maskBitmap through bitmapCanvas and shows the
 * magnified preview; in modes 1 and 3 a one-finger move pans imageMatrix. Pinches go to the
 * view's scale detector, which switches to modes 2 and 3 while they last.
 */
public final class BlurTouchListener implements View.OnTouchListener {

    public final BlurView blurView;
    public int pointerCount;
    public int lastPointerCount;
    public boolean isDrawing;

    public BlurTouchListener(BlurView blurView) {
        this.blurView = blurView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BlurView view = blurView;
        view.scaleDetector.onTouchEvent(event);
        pointerCount = event.getPointerCount();
        float x = event.getX();
        // The offset seek bar lifts the brush above the finger, 3 px per step.
        float y = event.getY() - BlurActivity.offsetSeekBar.getProgress() * 3;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.touchPoint.set(x, y);
                view.lastPoint.set(x, y);
                if (view.touchMode == 0) {
                    isDrawing = true;
                    view.showStrokes = true;
                    moveBrushCircle(view);
                    paintSegment(view, x, y);
                    BlurActivity.previewFrame.setVisibility(View.VISIBLE);
                    view.updatePreview();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.touchMode == 0 && isDrawing) {
                    paintSegment(view, x, y);
                    moveBrushCircle(view);
                    view.updatePreview();
                    movePreviewAwayFromFinger(view);
                } else if (view.touchMode == 1 || view.touchMode == 3) {
                    // Pans only while this event and the previous one had one pointer, so lifting
                    // a finger of a pinch does not make the image jump.
                    if (lastPointerCount == 1 && pointerCount == 1) {
                        view.imageMatrix.postTranslate(x - view.lastPoint.x, y - view.lastPoint.y);
                        view.imageMatrix.getValues(view.matrixValues);
                    }
                    view.lastPoint.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                view.showStrokes = false;
                view.strokePath.reset();
                BlurActivity.previewFrame.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A pinch that began in paint mode returns to it once a finger lifts.
                if (view.touchMode == 2) {
                    view.touchMode = 0;
                }
                isDrawing = false;
                break;
        }
        lastPointerCount = pointerCount;
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        return true;
    }

    /**
     * Draws the stroke from lastPoint to (x, y) into maskBitmap. The points are on screen, so the
     * canvas maps screen to bitmap with the inverse of imageMatrix, and the shader follows
     * imageMatrix while it draws; width and blur keep their on-screen size.
     */
    private static void paintSegment(BlurView view, float x, float y) {
        Matrix inverse = new Matrix();
        view.imageMatrix.invert(inverse);
        view.maskPath.reset();
        view.maskPath.moveTo(view.lastPoint.x, view.lastPoint.y);
        view.maskPath.lineTo(x, y);
        view.brushPaint.getShader().setLocalMatrix(view.imageMatrix);
        view.bitmapCanvas.save();
        view.bitmapCanvas.concat(inverse);
        view.bitmapCanvas.drawPath(view.maskPath, view.brushPaint);
        view.bitmapCanvas.restore();
        view.brushPaint.getShader().setLocalMatrix(new Matrix());
        // The segment is in maskBitmap now; onDraw must not draw it again.
        view.maskPath.reset();
        view.lastPoint.set(x, y);
        view.touchPoint.set(x, y);
    }

    /** Outlines the brush around the touch point; onDraw shows it while showStrokes is set. */
    private static void moveBrushCircle(BlurView view) {
        view.strokePath.reset();
        view.strokePath.addCircle(view.touchPoint.x, view.touchPoint.y,
                view.brushPaint.getStrokeWidth() / 2, Path.Direction.CW);
    }

    /**
     * The preview sits in the top-left corner or at the bottom (alignTop). When the finger comes
     * near it, it slides to the other place; MarginAnimationListener fixes its margins at the end.
     */
    private static void movePreviewAwayFromFinger(BlurView view) {
        int size = BlurActivity.previewImage.getWidth();
        int limit = (int) (size * 1.3);
        boolean nearTop = view.touchPoint.x <= limit && view.touchPoint.y <= limit;
        boolean nearBottom = view.touchPoint.x <= limit && view.touchPoint.y >= view.viewHeight - limit;
        if ((view.alignTop && nearTop) || (!view.alignTop && nearBottom)) {
            view.alignTop = !view.alignTop;
            float distance = view.viewHeight - size;
            Animation slide = new TranslateAnimation(0, 0, 0, view.alignTop ? -distance : distance);
            slide.setDuration(500);
            slide.setFillAfter(false);
            slide.setAnimationListener(view.new MarginAnimationListener());
            BlurActivity.previewImage.startAnimation(slide);
        }
    }
}
