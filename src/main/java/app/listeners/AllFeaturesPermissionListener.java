/*
 * Handles a Dexter multi-permission result for the camera. When all permissions are granted it
 * launches the camera intent with request code 1. When any is permanently denied it opens the app
 * settings. The two checks run independently, one after the other.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.dialog.PermissionSettingsHelper;

import java.io.IOException;
import java.util.List;

/**
 * Dexter listener for the camera feature of the all-features screen: once every permission is
 * granted it starts the camera with request 1, which AllFeaturesActivity.onActivityResult opens in
 * the editor.
 */
public final class AllFeaturesPermissionListener implements MultiplePermissionsListener {
    public final AllFeaturesActivity activity;

    public AllFeaturesPermissionListener(AllFeaturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // canShowAd is saved and then cleared before the launch. It is put back to its old
            // value only if creating the intent or starting the activity throws.
            boolean couldShowAd = AppOpenManager.canShowAd;
            try {
                AppOpenManager.canShowAd = false;
                activity.startActivityForResult(activity.photoSelection.createCameraIntent(), 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
                AppOpenManager.canShowAd = couldShowAd;
                // On failure, only the toast is shown and nothing else is retried.
                Toast.makeText(activity, "Unable to open camera", Toast.LENGTH_SHORT).show();
            }
        }
        // Not an else branch, so a permanent denial sends the user to settings whatever the grant
        // check found.
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.openAppSettings(activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continues without showing any rationale of its own, so the request goes on to the system
        // prompt.
        token.continuePermissionRequest();
    }
}
