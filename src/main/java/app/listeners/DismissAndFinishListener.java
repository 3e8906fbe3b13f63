package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateBorderActivity;

/**
 * The discard button of TemplateBorderActivity's exit dialog (type 1): closes the dialog and
 * leaves the screen.
 */
public final class DismissAndFinishListener implements View.OnClickListener {
    public final TemplateBorderActivity activity;
    public final int type;

    public DismissAndFinishListener(TemplateBorderActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.exitDialogShown = false;
        activity.finish();
    }
}
