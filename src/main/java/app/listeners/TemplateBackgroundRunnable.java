/*
 * Runnable that passes the stored activity to the static
 * TemplateBackgroundActivity.applyPreviewState, so that call can be posted to run later.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundRunnable implements Runnable {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundRunnable(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TemplateBackgroundActivity.applyPreviewState(activity);
    }
}
