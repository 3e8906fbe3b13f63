/*
 * Click handler that shares the activity's imageFile by its path and then dismisses the dialog;
 * imageFile must be set before the click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.caltetix.photo.editor.activities.ShareActivity;

public final class SharePathClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final AlertDialog dialog;

    public SharePathClickListener(ShareActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.shareImage(activity.imageFile.getPath());
        dialog.dismiss();
    }
}
