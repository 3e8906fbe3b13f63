/*
 * After a permission has been refused for good, shows a dialog. Its positive button passes the
 * click to OpenSettingsListener and its cancel button only closes the dialog. openAppSettings
 * opens the system details page for this app's package.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** After a permanent permission denial: explains and sends the user to this app's settings page. */
public final class PermissionSettingsHelper {
    private PermissionSettingsHelper() {
    }

    public static void showSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions needed")
                .setMessage("This feature needs permissions that were denied. You can grant them in the app settings.")
                .setPositiveButton("Go to settings", new OpenSettingsListener(activity))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Started for a result with request code 101, so the calling activity gets that code back
        // when the user returns from settings.
        activity.startActivityForResult(intent, 101);
    }
}
