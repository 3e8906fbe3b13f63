/*
 * Touch listener for a before/after view on PrismaActivity: while a finger is down the plain
 * imageView shows, and on release or cancel the gpuImageView returns.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltetix.photo.editor.activities.PrismaActivity;

public final class PrismaTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PrismaActivity prismaActivity = this.activity;
        int action = event.getAction();
        // 0 is ACTION_DOWN and 1 is ACTION_UP; a cancel is handled like an up. Any other action is
        // consumed with no change.
        if (action != 0) {
            if (action != 1 && action != MotionEvent.ACTION_CANCEL) {
                // Moves and other actions are consumed without changing which view is shown.
                return true;
            }
            prismaActivity.imageView.setVisibility(View.GONE);
            prismaActivity.gpuImageView.setVisibility(View.VISIBLE);
            // Returning false leaves the up or cancel event unconsumed here.
            return false;
        }
        prismaActivity.imageView.setVisibility(View.VISIBLE);
        prismaActivity.gpuImageView.setVisibility(View.GONE);
        // Returning true for the down is what makes the view send the later up or cancel to this
        // listener.
        return true;
    }

    public final PrismaActivity activity;

    public PrismaTouchListener(PrismaActivity prismaActivity) {
        this.activity = prismaActivity;
    }
}
