/*
 * Dexter listener for MainActivity's multi-permission request. When every permission is granted it
 * starts the photoPicker's camera intent for request code 1 with app-open ads blocked, and when
 * any permission is permanently denied it shows the settings dialog. A rationale request just
 * continues the request.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.widget.Toast;

import app.dialog.PermissionSettingsHelper;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

public final class MainPermissionListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            try {
                // Keep the app-open ad from showing when coming back from the launched activity.
                AppOpenManager.canShowAd = false;
                // If building or launching the picker intent fails, the exception is logged,
                // the ad flag is restored and the user is told.
                activity.startActivityForResult(activity.photoPicker.createCameraIntent(), 1);
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
                AppOpenManager.canShowAd = true;
                Toast.makeText(activity, "Unable to open the camera", Toast.LENGTH_SHORT).show();
            }
        }

        // Checked apart from the grant case; a report with only ordinary denials takes neither
        // branch, so nothing happens.
        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.showSettingsDialog(activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request goes on at once, with no rationale shown to the user.
        permissionToken.continuePermissionRequest();
    }
}
