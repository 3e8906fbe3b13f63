/*
 * Handles a close click on BgBlurActivity by first logging a "BG BLUR" / "CLOSE" click through the
 * activity's analytics and then finishing the activity.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class CloseClickListener implements View.OnClickListener {


    public final BgBlurActivity activity;

    public CloseClickListener(BgBlurActivity bgBlurActivity) {
        this.activity = bgBlurActivity;
    }

    @Override
    public void onClick(View view) {
        activity.analytics.logClick("BG BLUR","CLOSE");
        activity.finish();
    }

}
