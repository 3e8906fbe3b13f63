/*
 * Sends the home screen on to its next screen once Dexter reports the permission results, choosing
 * the destination from the activity's actionType. When every permission is granted, codes 3 and 12
 * open SelectImageActivity, the listed gallery codes open GalleryActivity tagged with a tool
 * extra, and code 22 opens AllFeaturesActivity. Every code except 20 goes through AdManager's
 * interstitial call. Separately, any permanently denied permission opens the app settings through
 * PermissionSettingsHelper. The rationale callback simply continues the request.
 */
package app.listeners;

import android.content.Intent;

import ads.AdManager;
import app.dialog.PermissionSettingsHelper;
import app.inapp.InAppUtils;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class BabyHomePermissionListener implements MultiplePermissionsListener {
    /**
     * actionType is read when the callback fires, so the activity must set it before the
     * permission check starts.
     */
    public final BabyHomeScreenActivity activity;

    @Override
    public final void onPermissionsChecked(final MultiplePermissionsReport report) {
        // Codes that no branch lists, for example 0, fall through and start no screen.
        if (report.areAllPermissionsGranted()) {
            if (this.activity.actionType == 3) {
                final Intent intent = new Intent(this.activity, SelectImageActivity.class);
                // The two SelectImageActivity branches differ only in isScrapBook, which is false
                // for code 3 and true for code 12. isBlur and isShape stay false in both.
                intent.putExtra("isBlur", false);
                intent.putExtra("isScrapBook", false);
                intent.putExtra("isShape", false);
                // The intent goes to AdManager with the "home" key instead of being started here.
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            } else if (this.activity.actionType == 12) {
                final Intent intent = new Intent(this.activity, SelectImageActivity.class);
                intent.putExtra("isBlur", false);
                intent.putExtra("isScrapBook", true);
                intent.putExtra("isShape", false);
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            } else if (this.activity.actionType == 1) {
                final Intent intent = new Intent(this.activity, GalleryActivity.class);
                // The tool extra holds whatever InAppUtils.getActionName returns for the code, not
                // the raw number.
                intent.putExtra("tool", InAppUtils.getActionName(this.activity.actionType));
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            } else if (this.activity.actionType == 13) {
                final Intent intent = new Intent(this.activity, GalleryActivity.class);
                intent.putExtra("tool", InAppUtils.getActionName(this.activity.actionType));
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            } else if (this.activity.actionType == 14 || this.activity.actionType == 21
                    || this.activity.actionType == 19 || this.activity.actionType == 20
                    || this.activity.actionType == 15 || this.activity.actionType == 16
                    || this.activity.actionType == 17) {
                final Intent intent = new Intent(this.activity, GalleryActivity.class);
                intent.putExtra("tool", InAppUtils.getActionName(this.activity.actionType));
                // Code 20 starts directly, without the interstitial.
                if (this.activity.actionType != 20) {
                    AdManager.showInterstitialThenStart(this.activity, "home", intent);
                } else {
                    this.activity.startActivity(intent);
                }
            } else if (this.activity.actionType == 18 || this.activity.actionType == 2
                    || this.activity.actionType == 4 || this.activity.actionType == 5
                    || this.activity.actionType == 7 || this.activity.actionType == 6
                    || this.activity.actionType == 8 || this.activity.actionType == 10
                    || this.activity.actionType == 11 || this.activity.actionType == 9) {
                final Intent intent = new Intent(this.activity, GalleryActivity.class);
                intent.putExtra("tool", InAppUtils.getActionName(this.activity.actionType));
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            } else if (this.activity.actionType == 22) {
                final Intent intent = new Intent(this.activity, AllFeaturesActivity.class);
                AdManager.showInterstitialThenStart(this.activity, "home", intent);
            }
        }
        // This is checked on its own, not as an else of the grant branch above.
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.openAppSettings(this.activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list,
            final PermissionToken permissionToken) {
        // The request goes straight on without any explanation UI of this listener's own.
        permissionToken.continuePermissionRequest();
    }

    public BabyHomePermissionListener(final BabyHomeScreenActivity activity) {
        this.activity = activity;
    }
}
