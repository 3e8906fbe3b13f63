/*
 * Erase listener that keeps a reference to an EraserBgActivity in its activity field.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.EraserBgActivity;

import app.editor.EraserView;

public final class EraserListener implements EraserView.OnEraseListener {
    public final EraserBgActivity activity;

    public EraserListener(EraserBgActivity activity) {
        this.activity = activity;
    }
}
