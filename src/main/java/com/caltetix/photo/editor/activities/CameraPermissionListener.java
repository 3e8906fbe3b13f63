/*
 * Handles the result of a Dexter check for the camera permissions. When every requested permission
 * is granted, it starts the capture intent built by the activity's photoHelper under request code
 * 1, which HomeActivity.onActivityResult answers by opening the photo editor. When any permission
 * is permanently denied, it opens the app settings screen. Rationale prompts are skipped because
 * the request simply continues.
 */
package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.dialog.PermissionSettingsHelper;

import java.io.IOException;
import java.util.List;

public final class CameraPermissionListener implements MultiplePermissionsListener {

    private final HomeActivity activity;

    public CameraPermissionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            try {
                // An IOException from createCameraIntent, or having no camera app, is logged and
                // the user is told; no capture starts.
                activity.startActivityForResult(
                        activity.photoHelper.createCameraIntent(),
                        1
                );
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Unable to open the camera", Toast.LENGTH_SHORT).show();
            }
        }

        // This check is separate from the grant branch, so a report that is not fully granted can
        // still send the user to settings.
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.openAppSettings(activity);
        }
    }
}
