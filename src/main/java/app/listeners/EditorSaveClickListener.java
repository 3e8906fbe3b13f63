package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Type 0 saves the PhotoEditorActivity's picture with its stickers and opens the share screen;
 * any other type expects a TemplateCollageActivity and closes its exit dialog to go on editing.
 */
public final class EditorSaveClickListener implements View.OnClickListener {
    public final PermissionResultActivity host;
    public final int type;

    public EditorSaveClickListener(PermissionResultActivity host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            PhotoEditorActivity activity = (PhotoEditorActivity) host;
            activity.new SaveAndShareTask().execute();
        } else {
            TemplateCollageActivity activity = (TemplateCollageActivity) host;
            activity.exitDialog.dismiss();
            activity.exitShown = false;
            AppOpenManager.dialogDismissed = true;
        }
    }
}
