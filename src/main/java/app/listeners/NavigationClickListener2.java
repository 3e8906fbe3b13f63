/*
 * Click handler for four screens, chosen by type, with the owner cast to the matching activity: 0
 * sends BillingActivity back, 1 sends PhotoEditorAllActivity back, 2 opens PolicyActivity from
 * SettingsActivity, and any other value closes TemplateBgActivity's exit dialog and the activity.
 * A type that does not fit the owner's class throws ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PolicyActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class NavigationClickListener2 implements View.OnClickListener {

    public final int type;
    public final PermissionResultActivity contextHolder;

    public NavigationClickListener2(PermissionResultActivity editorActivity, int i) {
        this.type = i;
        this.contextHolder = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type){
            case 0:
                BillingActivity billingActivity = (BillingActivity) this.contextHolder;
                billingActivity.onBackPressed();
                return;
            case 1:
                PhotoEditorAllActivity photoEditorAllActivity =(PhotoEditorAllActivity) this.contextHolder;
                Bitmap bitmap = PhotoEditorAllActivity.frameBitmap;
                photoEditorAllActivity.onBackPressed();
                return;
            case 2:
                SettingsActivity settingsActivity= (SettingsActivity) this.contextHolder;
                int i = SettingsActivity.DEFAULT_CODE;
                settingsActivity.getClass();
                // Settings is not finished here, so it stays beneath the policy screen.
                settingsActivity.startActivity(new Intent(settingsActivity, PolicyActivity.class));
                return;
            default:
                  TemplateBgActivity templateBgActivity= (TemplateBgActivity) this.contextHolder;
                // The exit dialog is dismissed and exitShown cleared, and canShowAd is set back to
                // true, before the activity finishes.
                templateBgActivity.exitDialog.dismiss();
                templateBgActivity.exitShown=false;
                AppOpenManager.canShowAd=true;
                templateBgActivity.finish();
                templateBgActivity.finish();
        }

    }
}
