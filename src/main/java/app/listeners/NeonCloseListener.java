/*
 * Handles a close tap on the neon screen: it logs a NEON/CLOSE click through the activity's
 * tracker, then finishes the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.NeonActivity;

public final class NeonCloseListener implements View.OnClickListener {
    public final NeonActivity activity;

    public NeonCloseListener(NeonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.logClick("NEON", "CLOSE");
        activity.finish();
    }
}
