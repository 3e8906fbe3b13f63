/*
 * Click handler for a dialog in BlurActivity: it starts a new BlurTask on the activity with no
 * arguments, then dismisses the dialog it was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.BlurActivity;

// BlurActivity dialog click listener
public final class BlurDialogClickListener implements View.OnClickListener {
    public final BlurActivity activity;
    public final Dialog dialog;

    public BlurDialogClickListener(BlurActivity activity,
                               Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Bitmap bitmap = BlurActivity.originalBitmap;
        // BlurTask is an inner class, so it must be created through the activity instance; the
        // task is started before the dialog closes.
        activity.new BlurTask().execute(new String[0]);
        this.dialog.dismiss();
    }
}
