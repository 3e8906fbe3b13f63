/*
 * Click listener shared by dialogs in several activities; the int type picks both the action and
 * the activity class the host is cast to. Type 0 closes the collage maker's exit dialog, and type
 * 1 closes the home exit dialog and finishes every activity in the task. Type 2 clears the
 * editor's selected sticker and opens the text editor for a result. Any other value starts the
 * preset save task once permission is held. A host of the wrong class for its type throws
 * ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

import permission.PermissionHelper;

public final class DialogActionClickListener implements View.OnClickListener {
    private final int type;
    private final PermissionResultActivity host;

    public DialogActionClickListener(PermissionResultActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                CollageMakerActivity collageActivity = (CollageMakerActivity) host;
                collageActivity.exitDialog.dismiss();
                collageActivity.filterDialogShown = false;
                // Turns the app-open ad back on for the next resume, unlike type 1, which turns it
                // off because the app is closing.
                AppOpenManager.showAdOnResume = true;
                return;

            case 1:
                HomeNewActivity homeActivity = (HomeNewActivity) host;
                homeActivity.exitDialog.dismiss();
                homeActivity.exitDialogShown = false;
                AppOpenManager.showAdOnResume = false;
                homeActivity.finishAffinity();
                return;

            case 2:
                PhotoEditorActivity editorActivity = (PhotoEditorActivity) host;
                // The sticker is deselected before the text editor opens; its result comes back
                // with request code 567.
                editorActivity.editorView.setHandlingSticker(null);
                editorActivity.startActivityForResult(new Intent(editorActivity,
                        TextEditorActivity.class), 567);
                return;

            default:
                PresetActivity presetActivity = (PresetActivity) host;
                int noIndex = PresetActivity.NO_INDEX;
                presetActivity.getClass();

                // The save task starts only when the activity passes hasPermission; otherwise the
                // click is ignored.
                if (PermissionHelper.hasPermission(presetActivity)) {
                    presetActivity.new SaveImageTask().execute();
                }
        }
    }
}
