/*
 * Click handler that asks the held TemplateCollageActivity to show its exit dialog.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

// TemplateCollageActivity click listener
public final class CollageClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;

    public CollageClickListener(TemplateCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplateCollageActivity activity = this.activity;
        int i = TemplateCollageActivity.DEFAULT_INDEX;
        // The clicked view is ignored, so one instance can be attached to several views with the
        // same effect.
        activity.showExitDialog();
    }
}
