package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Leaves an editor. Type 0 (PhotoEditorActivity) and 1 (PresetActivity) go back as the back key
 * does; any other type expects a TemplateCollageActivity and discards it from its exit dialog.
 */
public final class EditorBackClickListener implements View.OnClickListener {
    public final PermissionResultActivity host;
    public final int type;

    public EditorBackClickListener(PermissionResultActivity host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
            case 1:
                host.onBackPressed();
                break;
            default:
                TemplateCollageActivity activity = (TemplateCollageActivity) host;
                activity.exitDialog.dismiss();
                activity.exitShown = false;
                AppOpenManager.skipAppOpen = true;
                activity.finish();
                break;
        }
    }
}
