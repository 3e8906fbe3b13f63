/*
 * Runnable that shows the template preview by passing its held activity to
 * TemplateBgActivity.showTemplatePreview.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgUpdater implements Runnable {
    public final TemplateBgActivity activity;

    @Override
    public final void run() {
        TemplateBgActivity.showTemplatePreview(activity);
    }

    public TemplateBgUpdater(TemplateBgActivity activity) {
        this.activity = activity;
    }
}
