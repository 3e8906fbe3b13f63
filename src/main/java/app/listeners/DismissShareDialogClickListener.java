/*
 * Click handler that dismisses the share dialog and clears the activity's actionInProgress flag,
 * so that once the dialog closes the activity sees no action running.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class DismissShareDialogClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final AlertDialog dialog;

    public DismissShareDialogClickListener(ShareActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) { dialog.dismiss(); activity.actionInProgress = false; }
}
