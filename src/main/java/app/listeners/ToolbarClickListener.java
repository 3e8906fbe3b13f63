/*
 * Shared click handler whose action depends on the type given at construction, with target
 * downcast to the matching activity on each click, so a mismatched pairing throws
 * ClassCastException. Type 0 clears the sticker being handled and opens the text editor for a
 * result, type 1 opens this app's Play Store page once, and any other value dismisses a template
 * exit dialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Combined View.OnClickListener.
 * <p>
 * Three variants:
 * - 0: PhotoEditorAllActivity - opens TextEditorActivity
 * - 1: SettingsActivity - opens Google Play store (with locking)
 * - other: TemplateBgActivity - dismiss exit dialog + re-enable AppOpenManager
 */
public final class ToolbarClickListener implements View.OnClickListener {


    // Variant type - selects which logic to execute
    public final int type;


    /**
     * Typed as PermissionResultActivity so one field can hold any of the three activities; each
     * branch casts it to its own type.
     */
    public final PermissionResultActivity target;

    public ToolbarClickListener(PermissionResultActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

                switch (this.type) {
                    case 0: {
                        PhotoEditorAllActivity photoEditorAllActivity = (PhotoEditorAllActivity)this.target;
                        // The current sticker is deselected before the editor opens.
                        photoEditorAllActivity.photoEditorView.setHandlingSticker(null);
                        // Request code 567 identifies this result when it comes back to the
                        // activity's onActivityResult.
                        photoEditorAllActivity.startActivityForResult(new Intent(photoEditorAllActivity, TextEditorActivity.class),
                                567);
                        return;
                    }
                    case 1: {
                        SettingsActivity settingsActivity = (SettingsActivity)this.target;
                        // actionLocked is set before launching and is not cleared here, so only
                        // the first click opens the store; later clicks fall through to break
                        // until something else resets the flag.
                        if(!settingsActivity.actionLocked) {
                            settingsActivity.actionLocked = true;
                            String package_ = settingsActivity.getPackageName();
                            try {
                                // The market: scheme needs a store app; when none can handle it,
                                // ActivityNotFoundException sends the same package id to the
                                // store's web page instead.
                                settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("market://details?id=" + package_)));
                                return;
                            } catch (ActivityNotFoundException unused) {
                                settingsActivity.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + package_)));
                            }
                        }

                        break;
                    }
                    default: {
                        // Any type other than 0 or 1 lands here. It sets the static
                        // AppOpenManager.canShowAd flag, which every screen sees, and sets the
                        // activity's exitShown flag back to false.
                        TemplateBgActivity templateBgActivity = (TemplateBgActivity)this.target;
                        templateBgActivity.exitDialog.dismiss();
                        AppOpenManager.canShowAd = true;
                        templateBgActivity.exitShown = false;
                    }
                }

    }
}
