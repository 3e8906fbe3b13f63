/*
 * Touch listener that, on each touch it receives, gives the editor's zoom layout a new
 * ZoomGestureListener built around a scale detector that reports to that same layout.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.views.ZoomLayout;

import gesture.ZoomGestureListener;

public final class ZoomTouchListener implements View.OnTouchListener {
    private final PhotoEditorActivity activity;

    public ZoomTouchListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ZoomLayout photoZoomLayout = activity.photoZoomLayout;
        ScaleGestureDetector scaleGestureDetector =
                new ScaleGestureDetector(activity, photoZoomLayout);
        photoZoomLayout.setOnTouchListener(new ZoomGestureListener(photoZoomLayout,
                scaleGestureDetector));
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
