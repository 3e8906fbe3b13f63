package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;

public final class PhotoEditorTouchListener implements View.OnTouchListener {
    public final PhotoEditorAllActivity activity;

    public PhotoEditorTouchListener(PhotoEditorAllActivity act) {
        this.activity = act;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP. Returning true on down keeps later events
        // of the gesture coming to this view.
        boolean z = true;
        // Pressing hides the GL surface, releasing or a cancel shows it again
        switch (event.getAction()) {
            case 0:
                activity.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
                break;
            case 1:
            case MotionEvent.ACTION_CANCEL:
                activity.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                // Up or cancel returns false, so the release is not consumed.
                z = false;
                break;
            default:
                break;
        }
        return z;
    }
}
