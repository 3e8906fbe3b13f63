/*
 * Click handler for two screens, picked by type. Type 0 treats the owner as HomeActivity and
 * routes by view id: the camera views ask Dexter for camera permission, plus storage permissions
 * below Android Q, while the collage, cutout, presets and editor views store a pendingTool code
 * and call requestPermissionsAndPick. Any other type treats the owner as
 * TemplateBackgroundActivity and closes its exit dialog and then the activity.
 */
package app.listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.karumi.dexter.Dexter;
import inapp.PermissionErrorListener;

public final class HomeClickListener implements View.OnClickListener {

    public final int type;
    public final PermissionResultActivity owner;

    public HomeClickListener(PermissionResultActivity contextHolder, int i) {
        this.type = i;
        this.owner = contextHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                int i= HomeActivity.screenHeight;
                homeActivity.getClass();
                switch (view.getId()) {
                    case R.id.cardCamera:
                    case R.id.rlCamera:
                        // Below API 29 (Q) storage read and write are requested along with the
                        // camera; from Q on the array is replaced so only CAMERA is asked for.
                        String[] permissions = new String[]{ Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            permissions = new String[]{ Manifest.permission.CAMERA};
                        }
                        // The result goes to a CameraPermissionListener and request errors go to a
                        // PermissionErrorListener, both bound to this HomeActivity.
                        Dexter.withContext(homeActivity).withPermissions(permissions).withListener(new com.caltetix.photo.editor.activities.CameraPermissionListener(homeActivity)).withErrorListener(new PermissionErrorListener(homeActivity)).onSameThread().check();

                        return;
                    case R.id.cardCollage:
                    case R.id.rlCollage:
                        // Each tool branch sets pendingTool before calling
                        // requestPermissionsAndPick: 3 for collage, 2 for cutout, 13 for presets
                        // and 1 for the editor; ids not listed fall through and do nothing.
                        homeActivity.pendingTool = 3;
                        homeActivity.requestPermissionsAndPick();
                        return;
                    case R.id.cardCutout:
                        homeActivity.pendingTool = 2;
                        homeActivity.requestPermissionsAndPick();
                        return;
                    case R.id.rlPresets:
                        homeActivity.pendingTool = 13;
                        homeActivity.requestPermissionsAndPick();
                        return;
                    case R.id.cardEdit:
                    case R.id.rlEditor:
                        homeActivity.pendingTool = 1;
                        homeActivity.requestPermissionsAndPick();
                        return;
                }
                return;
            default:
                // The exit dialog is dismissed and exitDialogShown cleared, and canShowAd is set
                // back to true, before the activity finishes.
                TemplateBackgroundActivity dontKillMyApp = (TemplateBackgroundActivity) this.owner;
                dontKillMyApp.exitDialog.dismiss();
                dontKillMyApp.exitDialogShown=false;
                AppOpenManager.canShowAd=true;
                dontKillMyApp.finish();
                dontKillMyApp.finish();
        }

    }
}
