/*
 * Holds one TemplateBgFrameActivity and calls TemplateBgFrameActivity.updateImageViews on it each
 * time the Runnable runs, on the running thread.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class TemplateFrameRunnable implements Runnable {
    private final TemplateBgFrameActivity activity;

    public TemplateFrameRunnable(TemplateBgFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TemplateBgFrameActivity.updateImageViews(activity);
    }
}
