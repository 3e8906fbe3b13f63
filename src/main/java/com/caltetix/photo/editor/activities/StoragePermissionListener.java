package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import com.caltetix.photo.editor.utils.AppOpenManager;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.dialog.PermissionSettingsHelper;

import java.io.IOException;
import java.util.List;

/**
 * Camera path of the permission flow. Once all permissions are granted, it starts the capture
 * intent from MainActivity.photoPicker with request code 1, which MainActivity.onActivityResult
 * handles.
 */
public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Check if all permissions are granted
        if (report.areAllPermissionsGranted()) {
            // An IOException while building the intent, or no app to take it, is printed and the
            // user is shown a short message.
            try {
                AppOpenManager.hasShownAd = false;
                // The result comes back to the activity with request code 1
                activity.startActivityForResult(activity.photoPicker.createCameraIntent(), 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Unable to open the camera", Toast.LENGTH_SHORT).show();
            }
        }

        // Check if any permission is permanently denied
        if (report.isAnyPermissionPermanentlyDenied()) {
            // Open app settings if permission is permanently denied
            PermissionSettingsHelper.openAppSettings(activity);
        }
    }

    /**
     * No rationale is shown. The request simply continues.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continue the permission request if needed
        token.continuePermissionRequest();
    }
}
