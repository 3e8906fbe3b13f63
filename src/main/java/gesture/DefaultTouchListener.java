/*
 * Pinch-zooms and drags whichever view it is attached to. Each event goes first to a
 * ScaleGestureDetector, whose callback scales the view. A one-finger move then shifts the view's
 * translation by the change in raw screen position since the last event. All events are consumed.
 */
package gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zoom mode of a screen: two fingers scale the touched view (1x to 8x), one finger moves it.
 */
public class DefaultTouchListener implements View.OnTouchListener {
    private ScaleGestureDetector scaleDetector;
    private View target;
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The scale callback acts on target, so touching a different view rebuilds the detector
        // for it.
        if (scaleDetector == null || target != view) {
            target = view;
            scaleDetector = new ScaleGestureDetector(view.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // The scale is clamped to 1 to 8, so 6 times a factor of 1.5 gives 8,
                            // not 9.
                            float s = Math.max(1f, Math.min(8f, target.getScaleX() * detector.getScaleFactor()));
                            target.setScaleX(s);
                            target.setScaleY(s);
                            return true;
                        }
                    });
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that moving the view does not shift the
                // reference point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // NaN marks a stale reference after the first pointer lifts. One move is skipped,
                // then re-baselined below, so the view does not jump to the remaining finger.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && !Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getActionIndex() == 0) {
                    lastX = Float.NaN;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
