package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

public final class EditorTouchListener implements View.OnTouchListener
{
    public final PhotoEditorActivity activity;

    public EditorTouchListener(PhotoEditorActivity photoEditorActivity)
    {
        this.activity = photoEditorActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PhotoEditorActivity photoEditorActivity = this.activity;
        // 0 is ACTION_DOWN and 1 is ACTION_UP: pressing hides the GL surface, and releasing or a
        // cancel shows it again.
        switch (motionEvent.getAction()) {
            case 0:
                photoEditorActivity.editorView.getGLSurfaceView().setAlpha(0.0f);
                return true;
            case 1:
            case MotionEvent.ACTION_CANCEL:
                photoEditorActivity.editorView.getGLSurfaceView().setAlpha(1.0f);
                // Only the release or cancel returns false and leaves the event unconsumed.
                return false;
            default:
                return true;
        }
    }
}
