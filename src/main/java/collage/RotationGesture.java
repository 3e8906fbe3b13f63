package collage;

import android.view.MotionEvent;

/**
 * Tracks a two-finger turn. angle is the turn since the second finger went down, in degrees,
 * counter-clockwise on screen; the listener hears each change.
 */
public class RotationGesture {
    public interface RotationListener {
        void onRotate(RotationGesture rotationGesture);
    }

    public final RotationListener listener;
    public float angle;
    private float startAngle;
    private boolean tracking;

    public RotationGesture(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startAngle = lineAngle(event);
                    angle = 0f;
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && event.getPointerCount() >= 2) {
                    angle = startAngle - lineAngle(event);
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** The screen angle of the line from the first finger to the second, in degrees. */
    private static float lineAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
