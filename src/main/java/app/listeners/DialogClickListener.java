/*
 * Click handler for the exit dialog's dismiss button on the collage and template border screens.
 * The type given at construction picks the screen: 0 casts the held activity to CollageActivity,
 * and any other value casts it to TemplateBorderActivity. A type that doesn't match the real
 * activity throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class DialogClickListener implements View.OnClickListener
{
    public final androidx.fragment.app.t_2 activity;
    public final int type;

    public DialogClickListener(androidx.fragment.app.t_2 fragmentActivity, int i)
    {
        this.type = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            CollageActivity collageActivity = (CollageActivity) this.activity;
            collageActivity.exitDialog.dismiss();
            // The shared AppOpenManager flag and the activity's own exitDialogShown are updated
            // together, so both record the dialog as closed.
            AppOpenManager.dialogDismissed = true;
            collageActivity.exitDialogShown = false;
        } else {
            TemplateBorderActivity templateBorderActivity = (TemplateBorderActivity) this.activity;
            templateBorderActivity.exitDialog.dismiss();
            templateBorderActivity.exitDialogShown = false;
            AppOpenManager.dialogDismissed = true;
        }
    }
}
