/*
 * Handles every touch on a SplashView and turns it either into a brush stroke or into a pan of the
 * image, writing all results into fields of that view and into static views of SplashActivity.
 * Each event first feeds the scale detector and records the pointer count. It then computes a
 * screen point, lifted by three times the offset seek bar's progress, and an image-space point
 * from matrixValues. ACTION_DOWN sets up the brush and starts the paths, and ACTION_MOVE extends
 * them while refreshing a magnified preview, or pans transformMatrix. ACTION_UP paints
 * adjustedPath onto drawCanvas, stores the touch points and resets the paths; in modes 1 and 3 no
 * stroke starts.
 */
package com.caltetix.photo.editor.draw;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.activity.m_2;

import com.caltetix.photo.editor.activities.SplashActivity;

import java.util.ArrayList;

/**
 * Keeps no state of its own; every value it reads or writes belongs to the SplashView passed in or
 * to SplashActivity.
 */
public final class DrawTouchListener implements View.OnTouchListener {

    public final SplashView splashView;

    public DrawTouchListener(SplashView sv) {
        splashView = sv;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Called before the switch for every event, so the detector sees pointer changes even in
        // cases the switch ignores.
        splashView.scaleGestureDetector.onTouchEvent(event); // scale Gesture
        splashView.pointerCount = event.getPointerCount();
        /*
         * Set point
         * */
        splashView.currentPoint = new PointF(event.getX(), event.getY() - SplashActivity.offsetSeekBar.getProgress() * 3);

        /*
         * Adjusted Point
         * */

        splashView.adjustedX = (splashView.currentPoint.x - splashView.matrixValues[2]) / splashView.matrixValues[0];
        // Maps the screen point into image space by undoing the translate (indices 2, 5) and scale
        // (0, 4) of matrixValues; rotation and skew are ignored. With scale 2 and translate 100,
        // screen x 300 becomes image x 100. matrixValues is refreshed on ACTION_UP when mode is 1 or 3.
        splashView.adjustedY = (splashView.currentPoint.y - splashView.matrixValues[5]) / splashView.matrixValues[4];

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

            /*
             * Set Paint Style
             * */

                splashView.brushPaint.setStrokeWidth(splashView.brushSize * SplashView.scaleFactor);
                // Width and blur are multiplied by scaleFactor and the shader follows
                // transformMatrix while the stroke is live on screen. With brushSize 20 and
                // scaleFactor 2, the on-screen width is 40. ACTION_UP switches back to 20 before
                // painting.
                splashView.brushPaint.setMaskFilter(new BlurMaskFilter(SplashView.scaleFactor * 15, BlurMaskFilter.Blur.NORMAL));
                splashView.brushPaint.getShader().setLocalMatrix(splashView.transformMatrix);
                splashView.lastPoint.set(splashView.currentPoint);
                // downPoint stays fixed for the whole gesture so ACTION_UP can tell a tap from a
                // drag.
                splashView.downPoint.set(splashView.lastPoint);
                // isDrawing is only ever set true here, so a gesture begun in mode 1 or 3 never
                // draws even if mode changes mid-gesture.
                if (splashView.mode != 1 && splashView.mode != 3) {
                    splashView.isDrawing = true;
                    SplashActivity.previewFrame.setVisibility(View.VISIBLE);
                }

            /*
             * Move to the CurrentPos
             * */

                splashView.circlePath.reset();
                // circlePath is rebuilt from scratch at the finger in screen coordinates, so only
                // one brush-sized outline is ever shown.
                splashView.circlePath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                splashView.circlePath.addCircle(splashView.currentPoint.x, splashView.currentPoint.y, (splashView.brushSize * SplashView.scaleFactor) / 2, Path.Direction.CW);
                // A fresh list for each gesture, holding image-space points; ACTION_UP passes it
                // to a new m_2 added to SplashActivity.vector.
                splashView.touchPoints = new ArrayList<>();
                splashView.touchPoints.add(new PointF(splashView.adjustedX, splashView.adjustedY));
                // Two paths grow together: adjustedPath, in image coordinates, is what gets
                // painted onto drawCanvas, while touchPath follows the finger in screen
                // coordinates.
                splashView.adjustedPath.moveTo(splashView.adjustedX, splashView.adjustedY);
                splashView.touchPath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
              /*
              * Drawing extends the stroke, otherwise a single finger pans the image
              * */
                if (splashView.mode != 1 && splashView.mode != 3 && splashView.isDrawing) {
                 /*
                 * Remove Last Circle
                 * */
                    splashView.circlePath.reset();
                    splashView.circlePath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                    splashView.circlePath.addCircle(splashView.currentPoint.x, splashView.currentPoint.y, (splashView.brushSize * SplashView.scaleFactor) / 2, Path.Direction.CW);
                    splashView.touchPoints.add(new PointF(splashView.adjustedX, splashView.adjustedY));
                    splashView.adjustedPath.lineTo(splashView.adjustedX, splashView.adjustedY);
                    splashView.touchPath.lineTo(splashView.currentPoint.x, splashView.currentPoint.y);
                    SplashView mView = splashView;
                    // The drawing cache is copied, and a 200 by 200 square centred on the finger
                    // is scaled into previewRect of previewBitmap, which previewView then shows. A
                    // NullPointerException anywhere in this block is logged, and the stroke goes
                    // on without a preview update.
                    mView.buildDrawingCache();
                    try {
                        Bitmap b = Bitmap.createBitmap(mView.getDrawingCache());
                        // Clearing previewRect first keeps any part of the square that falls
                        // outside the cache from showing the previous frame.
                        mView.previewCanvas.drawRect(mView.previewRect, mView.previewBackgroundPaint);
                        Rect mFingerRect2 = new Rect((int) mView.currentPoint.x - 100, (int) mView.currentPoint.y - 100, (int) mView.currentPoint.x + 100, (int) mView.currentPoint.y + 100);
                        mView.previewCanvas.drawBitmap(b, mFingerRect2, mView.previewRect, mView.previewBitmapPaint);
                        SplashActivity.previewView.setImageBitmap(mView.previewBitmap);
                        mView.destroyDrawingCache();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    //preview move
                    double offsetX = SplashActivity.previewView.getWidth() * 1.3;
                    // The corner zones are measured from this value. A preview width of 300 gives
                    // 390, so the top zone is x and y at most 390, and the bottom zone is y at
                    // least viewHeight minus 390.
                    int offsetY = (int) offsetX;
                    // The preview slides down when the finger enters the top-left corner and back
                    // when it enters the bottom-left corner; each is a 500 ms slide that does not persist.
                    if (!(splashView.currentPoint.x > offsetY) && !(splashView.currentPoint.y > offsetY) && !splashView.previewMoved) {
                        // previewMoved records which corner fired last, so each corner triggers
                        // one slide until the other corner is reached.
                        splashView.previewMoved = true;
                        Animation a = new TranslateAnimation(
                                0, 0, 0, splashView.viewHeight - SplashActivity.previewView.getWidth());
                        a.setDuration(500);
                        a.setFillAfter(false);
                        // Each slide gets its own PreviewAnimationListener from the view.
                        a.setAnimationListener(splashView.new PreviewAnimationListener());
                        SplashActivity.previewView.startAnimation(a);
                    } else if (!(splashView.currentPoint.x > offsetY)
                            && splashView.currentPoint.y >= splashView.viewHeight - offsetY
                            && splashView.previewMoved) {
                        splashView.previewMoved = false;
                        Animation a = new TranslateAnimation(
                                0, 0, 0, -(splashView.viewHeight - SplashActivity.previewView.getWidth()));
                        a.setDuration(500);
                        a.setFillAfter(false);
                        a.setAnimationListener(splashView.new PreviewAnimationListener());
                        SplashActivity.previewView.startAnimation(a);
                    }
                } else {
                    // Pans only when this event and the previous one both had a single pointer, so
                    // the event where a finger count changes moves nothing.
                    if (splashView.lastPointerCount == 1 && splashView.pointerCount == 1) {
                        splashView.transformMatrix.postTranslate(splashView.currentPoint.x - splashView.lastPoint.x, splashView.currentPoint.y - splashView.lastPoint.y);
                    }
                    // lastPoint is updated even without panning, so the next single-finger move
                    // measures from here.
                    splashView.lastPoint.set(splashView.currentPoint.x, splashView.currentPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
        /*
        * Store the current matrix values
        * */
                if (splashView.mode == 1 || splashView.mode == 3) {
                    splashView.transformMatrix.getValues(splashView.matrixValues);
                }
                // A release within 3 pixels of the down point on both axes is a tap. Down at
                // (100,200) and up at (102,198) calls performClick; up at (104,200) does not.
                if (((int) Math.abs(splashView.currentPoint.y - splashView.downPoint.y) < 3) && ((int) Math.abs(splashView.currentPoint.x - splashView.downPoint.x) < 3)) {
                    splashView.performClick();
                }

                if (splashView.isDrawing) {
                    // Unscaled width and blur and an identity shader matrix are used because
                    // adjustedPath is already in image coordinates.
                    splashView.brushPaint.setStrokeWidth(splashView.brushSize);
                    splashView.brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
                    splashView.brushPaint.getShader().setLocalMatrix(new Matrix());
                    splashView.drawCanvas.drawPath(splashView.adjustedPath, splashView.brushPaint);
                }
                SplashActivity.previewFrame.setVisibility(View.INVISIBLE);
                // Runs on every ACTION_UP, including pans and taps, each adding an entry built
                // from touchPoints.
                SplashActivity.vector.add(new m_2(splashView.touchPoints));
                splashView.circlePath.reset();
                splashView.adjustedPath.reset();
                splashView.touchPath.reset();
                splashView.isDrawing = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, mode 2 falls back to 0; other modes are left unchanged.
                if (splashView.mode == 2) {
                    splashView.mode = 0;
                }
                break;
        }
        splashView.lastPointerCount = splashView.pointerCount;
        // The matrix is applied after every event, so a pan shows at once.
        splashView.setImageMatrix(splashView.transformMatrix);
        splashView.invalidate();
        return true;
    }
}
