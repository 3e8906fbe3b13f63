/*
 * Closes the collage activity's exitDialog when a dialog button is pressed, and ignores which
 * dialog and which button fired the callback.
 */
package app.listeners;

import android.content.DialogInterface;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageDismissListener implements DialogInterface.OnClickListener {
    public final CollageMakerActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitDialog.dismiss();
    }

    public CollageDismissListener(CollageMakerActivity activity) {
        this.activity = activity;
    }
}
