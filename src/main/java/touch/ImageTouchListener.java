/*
 * Turns touches into the view's own translation, scale and rotation. One-finger moves use screen
 * coordinates, so the view's transform can't skew them. Two-finger gestures read a copy of the
 * event mapped into the parent's coordinates, so span and angle don't depend on the view's current
 * scale or turn. The last finger position, span and angle carry over between events, and every
 * gesture applies changes as deltas against them.
 */
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/** Moves, pinch-scales and (when rotate is set) turns the touched view with one or two fingers. */
public final class ImageTouchListener implements View.OnTouchListener {
    private final boolean rotate;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    public ImageTouchListener(Context context, Boolean rotate) {
        this.rotate = rotate != null && rotate;
    }

    /** Puts the view back to its untouched place, size and angle. */
    public static void reset(View view) {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Copy mapped through the view's matrix into parent coordinates; it is recycled before
        // returning.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastSpan = span(parentEvent);
                    lastAngle = angle(parentEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(parentEvent);
                    if (lastSpan > 0f && span > 0f) {
                        // New scale is the old one times the span ratio, clamped to 0.1–10; for
                        // example, scale 1 with the span growing from 100 to 200 gives 2.
                        float scale = Math.max(0.1f, Math.min(10f, view.getScaleX() * span / lastSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastSpan = span;
                    float angle = angle(parentEvent);
                    if (rotate) {
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                    lastAngle = angle;
                } else {
                    // Raw deltas against the last position; for example, a finger moving from 300
                    // to 320 adds 20 to the translation.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A zero span makes the next two-finger move only record its span and skip scaling
                // once.
                lastSpan = 0f;
                // Points lastX at the finger that stays, using the distance between the two
                // fingers, so the next one-finger move doesn't jump: if finger 0 lifts, lastX
                // becomes finger 0's raw x plus finger 1's offset from it.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getRawX() + parentEvent.getX(remaining) - parentEvent.getX(0);
                lastY = event.getRawY() + parentEvent.getY(remaining) - parentEvent.getY(0);
                break;
            default:
                break;
        }
        parentEvent.recycle();
        // Consumes every event, so the view keeps receiving the gesture's moves.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
