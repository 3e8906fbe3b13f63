/*
 * Click handler whose action is picked by mode. Mode 0 closes the collage exit dialog and finishes
 * the collage screen, mode 1 closes the photo editor exit dialog without finishing, and any other
 * value may start a preset-loading task. The target is cast to the activity type for the mode, so
 * a mismatched pair throws ClassCastException on click.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

import androidx.activity.l_2;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final PermissionResultActivity target;

    public ActionClickListener(PermissionResultActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                CollageMakerActivity collage = (CollageMakerActivity) target;
                collage.exitDialog.dismiss();
                collage.filterDialogShown = false;
                AppOpenManager.dialogDismissed = true;
                collage.finish();
                return;
            }
            case 1: {
                PhotoEditorActivity editor = (PhotoEditorActivity) target;
                editor.exitDialog.dismiss();
                AppOpenManager.dialogDismissed = true;
                editor.exitDialogShown = false;
                return;
            }
            default: {
                PresetActivity preset = (PresetActivity) target;
                // The task starts only when l_2.w(preset) returns true, and each click builds a
                // new LoadPresetsTask because an AsyncTask instance can run only once.
                if (l_2.w(preset)) {
                    preset.new LoadPresetsTask().execute(new Void[0]);
                }
                return;
            }
        }
    }
}
