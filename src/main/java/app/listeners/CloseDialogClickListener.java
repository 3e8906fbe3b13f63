/*
 * Click handler for an exit dialog that two host activities share. type chooses which host cast
 * and which steps run.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final int type;
    public final PermissionResultActivity host;

    public CloseDialogClickListener(PermissionResultActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // type 0 casts host to PhotoEditorAllActivity. Any other value casts it to
        // TemplateBgFrameActivity, so a host of the wrong type throws ClassCastException.
        switch (type) {
            case 0:
                PhotoEditorAllActivity host = (PhotoEditorAllActivity) this.host;
                host.
                        exitDialog.dismiss();
                // Clearing the shown flag lets the exit dialog be offered again later.
                host.exitDialogShown = false;
                // skipAppOpen is set on both paths before the handler returns.
                AppOpenManager.skipAppOpen = true;
                break;
            default:
                TemplateBgFrameActivity host1 = (TemplateBgFrameActivity) this.host;
                host1.exitDialog.dismiss();
                host1.exitShown = false;
                AppOpenManager.skipAppOpen = true;
                // Only the template host closes itself. The editor host stays open after its
                // dialog is dismissed.
                host1.finish();
                host1.finish();
                break;
        }
    }
}
