/*
 * Press-and-hold preview for NeonActivity: while a finger is down, both neon layers are made fully
 * transparent, and releasing or cancelling sets them back to full opacity.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonTouchListener implements View.OnTouchListener {
    public final NeonActivity activity;

    public NeonTouchListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NeonActivity activity = this.activity;
        Bitmap bitmap = NeonActivity.sourceBitmap;
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions, such as moves, change nothing
        // and return true, which keeps the gesture.
        int action = event.getAction();
        boolean handled = true;
        // Hide both neon layers while pressed, show them again on release or cancel
        if (action != 0) {
            if (action == 1 || action == MotionEvent.ACTION_CANCEL) {
                activity.backImageView.setAlpha(1.0F);
                NeonActivity.fontImageView.setAlpha(1.0F);
                // Returning false on release or cancel lets the view's own touch handling still
                // receive that event.
                handled = false;
            }
        } else {
            activity.backImageView.setAlpha(0.0F);
            NeonActivity.fontImageView.setAlpha(0.0F);
        }
        return handled;
    }
}
