package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.PresetActivity;

public final class PresetTouchListener implements View.OnTouchListener {


    public final PresetActivity activity;

    public PresetTouchListener(PresetActivity presetActivity) {
        this.activity = presetActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int index = PresetActivity.NO_INDEX;
        activity.getClass();
        int action = motionEvent.getAction();
        boolean handled = true;
        // Action 0 (ACTION_DOWN) sets the GL view's alpha to 0, and action 1 (ACTION_UP) or a
        // cancel sets it back to 1. Returning true on down keeps the rest of the gesture coming
        // here; the result is false only on up or cancel.
        if (action != 0) {
            if (action == 1 || action == MotionEvent.ACTION_CANCEL) {
                activity.photoEditorView.getGLSurfaceView().setAlpha(1.0f);
                handled = false;
            }
        } else {
            activity.photoEditorView.getGLSurfaceView().setAlpha(0.0f);
        }
        return handled;
    }
}
