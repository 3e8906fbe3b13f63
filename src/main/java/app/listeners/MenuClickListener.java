/*
 * Click handler shared by three screens, chosen by the type given at construction. Type 0 closes
 * the home screen's exit dialog, and type 1 hides the add-sticker view and calls slideUp on the
 * sticker list. Any other value opens PhotoEditorActivity from the preset screen. Each branch
 * casts the held activity, so type and activity have to match.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class MenuClickListener implements View.OnClickListener
{
    public final PermissionResultActivity activity;
    public final int type;

    public MenuClickListener(PermissionResultActivity permissionResultActivity, int i)
    {
        this.type = i;
        this.activity = permissionResultActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeNewActivity homeNewActivity = (HomeNewActivity) this.activity;
                homeNewActivity.exitDialog.dismiss();
                // The shared dialogDismissed flag and the home screen's exitDialogShown change
                // together, so neither still reports the dialog as open.
                AppOpenManager.dialogDismissed = true;
                homeNewActivity.exitDialogShown = false;
                return;
            case 1:
                PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) this.activity;
                photoEditorActivity.addStickerView.setVisibility(View.GONE);
                photoEditorActivity.slideUp(photoEditorActivity.stickerListLayout);
                return;
            default:
                PresetActivity activity = (PresetActivity) this.activity;
                // SELECTED_PHOTOS carries the preset screen's selected photos and preset carries
                // its defaultFilter. openFrom is always "openPaint" on this path.
                Intent intent = new Intent(activity.getApplicationContext(), PhotoEditorActivity.class);
                intent.putExtra("SELECTED_PHOTOS", activity.selectedPhotos);
                intent.putExtra("preset", activity.defaultFilter);
                intent.putExtra("openFrom", "openPaint");
                activity.startActivity(intent);
                return;
        }
    }
}
