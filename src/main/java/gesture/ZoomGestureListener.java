package gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caltetix.photo.editor.views.ZoomLayout;

/** Feeds the touches on a zoom layout to its pinch detector and to its one-finger move. */
public final class ZoomGestureListener implements View.OnTouchListener {
    public final ZoomLayout zoomLayout;
    public final ScaleGestureDetector detector;

    public ZoomGestureListener(ZoomLayout zoomLayout, ScaleGestureDetector detector) {
        this.zoomLayout = zoomLayout;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        zoomLayout.pan(event);
        return true;
    }
}
