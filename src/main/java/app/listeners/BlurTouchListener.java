/*
 * Touch handler for the blur screen that consumes every event except ACTION_UP. Returning false
 * there lets the view's own touch handling see the release.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class BlurTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Bitmap bitmap = BgBlurActivity.sharedBitmap;
        return event.getAction() != MotionEvent.ACTION_UP;
    }
}
