/*
 * Touch listener that, on a touch event, builds a ScaleGestureDetector for PresetActivity's
 * photoZoomLayout and installs a ZoomGestureListener as that layout's touch listener.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.views.ZoomLayout;
import gesture.ZoomGestureListener;

public final class ZoomTouchListener2 implements View.OnTouchListener {
    public ZoomTouchListener2(PresetActivity presetActivity) {
        this.activity = presetActivity;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ZoomLayout zoomLayout = activity.photoZoomLayout;
        // zoomLayout is passed as the detector's listener, so it must implement
        // ScaleGestureDetector.OnScaleGestureListener.
        final ScaleGestureDetector detector = new ScaleGestureDetector(activity, zoomLayout);
        // Hand further touches on the zoom layout to its own gesture listener
        zoomLayout.setOnTouchListener(new ZoomGestureListener(zoomLayout, detector));
        // Returning false leaves this triggering event unconsumed.
        return false;
    }

    public final PresetActivity activity;
}
