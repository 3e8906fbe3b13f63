/*
 * Eraser listener that keeps the undo and redo buttons of the background eraser screen in step
 * with the eraser's history. Each callback picks one of four icons from two things, whether the
 * action is available and whether dark mode is on, and passes the image view, the icon and the
 * flag to the activity's postViewUpdate. The counts are ignored; only the boolean decides the
 * icon.
 */
package app.listeners;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.EraserBgActivity;

import app.editor.EraserView;
import theme.ThemeSettings;

public final class EraserUndoRedoListener implements EraserView.EraserListener {
    private final EraserBgActivity activity;

    public EraserUndoRedoListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUndoChanged(int undoCount, boolean canUndo) {
        // In dark mode the plain icon names are used and in light mode the _dark variants; for
        // example, canUndo true with dark mode off gives ic_undo_dark_active.
        if (canUndo)
            if (ThemeSettings.darkModeEnabled) {
                activity.
                        postViewUpdate(activity.imageViewUndo,
                                R.drawable.ic_undo_active, canUndo);
            } else {
                activity.
                        postViewUpdate(activity.imageViewUndo,
                                R.drawable.ic_undo_dark_active, canUndo);
            }
        else if (ThemeSettings.darkModeEnabled) {
            activity.
                    postViewUpdate(activity.imageViewUndo,
                            R.drawable.ic_undo, canUndo);
        } else {
            activity.
                    postViewUpdate(activity.imageViewUndo,
                            R.drawable.ic_undo_dark, canUndo);
        }
    }

    @Override
    public void onRedoChanged(int redoCount, boolean canRedo) {
        // The same four-way choice as for undo, applied to the redo view with the redo icons.
        if (canRedo)
            if (ThemeSettings.darkModeEnabled)
                activity.
                        postViewUpdate(activity.imageViewRedo,
                                R.drawable.ic_redo_active, canRedo);
            else
                activity.
                        postViewUpdate(activity.imageViewRedo,
                                R.drawable.ic_redo_dark_active, canRedo);
        else if (ThemeSettings.darkModeEnabled) {
            activity.
                    postViewUpdate(activity.imageViewRedo,
                            R.drawable.ic_redo, canRedo);
        } else {
            activity.
                    postViewUpdate(activity.imageViewRedo,
                            R.drawable.ic_redo_dark, canRedo);
        }
    }
}
