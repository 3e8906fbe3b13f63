/*
 * Scales and moves only the first child, through its scale and translation properties. The owner
 * must pass touches both to a ScaleGestureDetector that uses this view as its listener and to pan.
 * Each call to applyTransform clamps dx and dy, so the child's scaled edges never come inside the
 * frame. At 1x both offsets clamp to zero.
 */
package com.caltetix.photo.editor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that zooms its content: pinching scales the first child between 1x and 4x, and while
 * zoomed one finger moves it, never past its edges. ZoomGestureListener feeds it the touches.
 */
public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;
    /**
     * Public, but a value written from outside takes effect and is clamped only at the next
     * applyTransform.
     */
    public float scale = 1f;
    public float dx;
    public float dy;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on sending onScale for this gesture.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        // Ignores a factor that is not finite, so scale stays finite.
        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
            return false;
        }
        // Multiplies the current scale by the factor, then clamps. For example, 3.5 × 1.5 = 5.25
        // becomes 4.
        scale = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * factor));
        applyTransform();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** Moves the zoomed content with one finger. */
    public void pan(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger and while zoomed. lastX and lastY are still updated
                // below, so panning later does not jump.
                if (dragging && event.getPointerCount() == 1 && scale > MIN_ZOOM) {
                    dx += event.getX() - lastX;
                    dy += event.getY() - lastY;
                    applyTransform();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends panning until the next ACTION_DOWN, even after it lifts.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }

    private void applyTransform() {
        View child = getChildAt(0);
        if (child == null) {
            // With no child, dx and dy stay unclamped.
            return;
        }
        // The child scales about its centre, so the limit is half the extra size. A 400px-wide
        // child at 2x can move up to 200px either way.
        float maxDx = (child.getWidth() * scale - child.getWidth()) / 2f;
        float maxDy = (child.getHeight() * scale - child.getHeight()) / 2f;
        dx = Math.max(-maxDx, Math.min(maxDx, dx));
        dy = Math.max(-maxDy, Math.min(maxDy, dy));
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }
}
