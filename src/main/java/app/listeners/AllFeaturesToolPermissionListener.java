package app.listeners;

import android.content.Intent;

import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import ads.AdManager;
import app.dialog.PermissionSettingsHelper;

import java.util.List;

/**
 * Dexter listener for a tool of the all-features screen, routed by its name as the baby home
 * screen routes its tool numbers: COLLAGE and SCRAPBOOK pick several photos, every other tool
 * opens the gallery with its name in the "tool" extra, behind an interstitial.
 */
public final class AllFeaturesToolPermissionListener implements MultiplePermissionsListener {
    public final AllFeaturesActivity activity;
    public final String toolName;

    public AllFeaturesToolPermissionListener(AllFeaturesActivity activity, String toolName) {
        this.activity = activity;
        this.toolName = toolName;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            Intent intent;
            if (toolName.equalsIgnoreCase("COLLAGE") || toolName.equalsIgnoreCase("SCRAPBOOK")) {
                intent = new Intent(activity, SelectImageActivity.class);
                intent.putExtra("isBlur", false);
                intent.putExtra("isScrapBook", toolName.equalsIgnoreCase("SCRAPBOOK"));
                intent.putExtra("isShape", false);
            } else {
                intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("tool", toolName.toUpperCase(java.util.Locale.ROOT));
            }
            AdManager.showInterstitialThenStart(activity, "home", intent);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.openAppSettings(activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
