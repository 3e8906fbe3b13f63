/*
 * Wraps a refresh of the held activity's image picker as a Runnable so it can be handed to a
 * Handler or executor; it keeps the activity referenced until it runs.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplatesActivity;

// TemplatesActivity Runnable (calls imagePicker.refresh())
public final class TemplatesTaskRunnable implements Runnable {
    public final TemplatesActivity activity;

    public TemplatesTaskRunnable(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.imagePicker.refresh();
    }
}
