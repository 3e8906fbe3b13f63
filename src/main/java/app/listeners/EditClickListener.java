/*
 * One click listener serves three screens, and kind decides how target is cast. Kind 0 handles
 * MainActivity's home cards by logging the click and requesting permissions. Kind 1 sends a
 * plain-text share intent from SettingsActivity, and any other kind dismisses an UpdateDialog. If
 * the target does not match the kind, the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.dialog.UpdateDialog;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.karumi.dexter.Dexter;

public final class EditClickListener implements View.OnClickListener {
    /**
     * Set at construction. Only 0 and 1 have their own branches.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind){
        case 0: {
            final MainActivity activity = (MainActivity) target;
            // Card and row ids for the same tool share one branch. Ids not listed fall to default
            // and do nothing.
            switch (view.getId()) {
                case R.id.cardCamera:
                case R.id.rlCamera: {
                    activity.analytics.logClick("HOME", "CAMERA");
                    // Below API 29, the storage read and write permissions are requested together
                    // with the camera permission.
                    String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // From API 29 on only the camera permission is requested
                    String[] requested = Build.VERSION.SDK_INT >= 29 ? new String[]{"android.permission.CAMERA"}
                            : permissions;
                    // Camera does not set selectedTool. Dexter reports the result to
                    // StoragePermissionListener and reports request errors to
                    // PermissionErrorCallback. onSameThread makes Dexter deliver these callbacks
                    // on the thread that called check.
                    Dexter.withContext(activity).withPermissions(requested)
                            .withListener(new com.caltetix.photo.editor.activities.StoragePermissionListener(activity))
                            .withErrorListener(new PermissionErrorCallback(activity)).onSameThread().check();
                    break;
                }
                case R.id.cardCollage:
                case R.id.rlCollage:
                    // Each event uses the "HOME" category with a name for each tool. imageViewEdit
                    // logs "BOTTOM_EDITOR" but selects the same tool as the editor card.
                    activity.analytics.logClick("HOME", "COLLAGE");
                    // selectedTool is set before requestStoragePermission so the call sees the chosen
                    // tool. The values here are 3 for collage, 2 for cutout, 1 for editor and 13
                    // for presets.
                    activity.selectedTool = 3;
                    activity.requestStoragePermission();
                    break;
                case R.id.cardCutout:
                    activity.analytics.logClick("HOME", "CUTOUT");
                    activity.selectedTool = 2;
                    activity.requestStoragePermission();
                    break;
                case R.id.cardEdit:
                case R.id.rlEditor:
                    activity.analytics.logClick("HOME", "EDITOR");
                    activity.selectedTool = 1;
                    activity.requestStoragePermission();
                    break;
                case R.id.imageViewEdit:
                    activity.analytics.logClick("HOME", "BOTTOM_EDITOR");
                    activity.selectedTool = 1;
                    activity.requestStoragePermission();
                    break;
                case R.id.rlPresets:
                    activity.analytics.logClick("HOME", "PRESETS");
                    activity.selectedTool = 13;
                    activity.requestStoragePermission();
                    break;
                default:
                    break;
            }
            return;
        }
        case 1: {
            final SettingsActivity activity = (SettingsActivity) target;
            // Only the first click opens the share chooser. actionPending stays set until
            // SettingsActivity.onResume clears it.
            if (!activity.actionPending) {
                activity.actionPending = true;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the download_this string, a newline, then a line ending in
                // this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.download_this)
                        + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName() + " \n");
                activity.startActivity(intent);
            }
            return;
        }
        default: {
            // Any kind other than 0 or 1 lands here, so kind 2 and kind 7 alike treat target as an
            // UpdateDialog.
            final Dialog dialog = (UpdateDialog) target;
            dialog.dismiss();
        }
        }
    }

    /**
     * The expected type of target depends on kind. Nothing is checked here, so a mismatch only
     * shows up on the first click.
     */
    public EditClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
