/*
 * Dexter multi-permission listener for TemplatesActivity. When every permission is granted, it
 * routes on the activity's selectedTemplateType to SelectImageActivity or GalleryActivity.
 * Depending on PrefsHelper.getState(), it either shows an interstitial first through AdManager or
 * starts the activity directly. Separately, if any permission is permanently denied, it opens a
 * settings dialog.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.k_2;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.AdManager;
import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;

public final class TemplatesPermissionListener implements MultiplePermissionsListener {
    public final TemplatesActivity activity;

    public TemplatesPermissionListener(TemplatesActivity act) {
        this.activity = act;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // Nothing is launched unless every requested permission was granted.
        if (report.areAllPermissionsGranted()) {
            // Type 3 opens SelectImageActivity with isBlur, isScrapBook and isShape all false.
            if (activity.selectedTemplateType == 3) {
                Intent intent1 = new Intent
                        (activity, SelectImageActivity.class);

                intent1.putExtra("isBlur", false);
                intent1.putExtra("isScrapBook", false);
                intent1.putExtra("isShape", false);
                // When getState() is false, AdManager shows the "home" interstitial before
                // starting the intent. When it is true, the intent starts at once. The same rule
                // holds in every branch except type 20.
                if (!PrefsHelper.getState()) {
                    AdManager.showInterstitialThenStart(activity, "home", intent1);
                } else {
                    activity.startActivity(intent1);
                }
            } else if (activity.selectedTemplateType == 12) {
                Intent intent = new Intent
                        (activity, SelectImageActivity.class);

                intent.putExtra("isBlur", false);
                intent.putExtra("isScrapBook", true);
                intent.putExtra("isShape", false);
                if (!PrefsHelper.getState()) {
                    AdManager.showInterstitialThenStart(activity, "home", intent);
                } else {
                    activity.startActivity(intent);
                }
            } else if (activity.selectedTemplateType == 1) {
                Intent intent2 = new Intent
                        (activity, GalleryActivity.class);
                intent2.putExtra("tool", k_2.g(activity.selectedTemplateType));
                if (!PrefsHelper.getState()) {
                    AdManager.showInterstitialThenStart(activity, "home", intent2);
                } else {
                    activity.startActivity(intent2);
                }
            } else if (activity.selectedTemplateType == 13) {
                Intent intent2 = new Intent
                        (activity, GalleryActivity.class);
                intent2.putExtra("tool", k_2.g(activity.selectedTemplateType));
                if (!PrefsHelper.getState()) {
                    AdManager.showInterstitialThenStart(activity, "home", intent2);
                } else {
                    activity.startActivity(intent2);
                }
            } else if (activity.selectedTemplateType == 14 ||
                    activity.selectedTemplateType == 21 ||
                    activity.selectedTemplateType == 19 ||
                    activity.selectedTemplateType == 20 ||
                    activity.selectedTemplateType == 15 ||
                    activity.selectedTemplateType == 16 ||
                    activity.selectedTemplateType == 17
            ) {
                Intent intent2 = new Intent
                        (activity, GalleryActivity.class);
                intent2.putExtra("tool", k_2.g(activity.selectedTemplateType));
                // The condition is reversed compared with the other branches: direct start comes
                // first and the ad path is in else.
                if (activity.selectedTemplateType ==
                        20 || PrefsHelper.getState()) {
                    activity.startActivity(intent2);
                } else {
                    AdManager.showInterstitialThenStart(activity, "home", intent2);
                }
            } else if (activity.selectedTemplateType == 18 ||
                    activity.selectedTemplateType == 2 ||
                    activity.selectedTemplateType == 4 ||
                    activity.selectedTemplateType == 5 ||
                    activity.selectedTemplateType == 7 ||
                    activity.selectedTemplateType == 6 ||
                    activity.selectedTemplateType == 8 ||
                    activity.selectedTemplateType == 10 ||
                    activity.selectedTemplateType == 11 ||
                    activity.selectedTemplateType == 9) {
                Intent intent2 = new Intent
                        (activity, GalleryActivity.class);
                intent2.putExtra("tool", k_2.g(activity.selectedTemplateType));
                if (!PrefsHelper.getState()) {
                    AdManager.showInterstitialThenStart(activity, "home", intent2);
                } else {
                    activity.startActivity(intent2);
                }
            }
        }

        // This check runs even when the grant branch launched an activity, because it is not tied
        // to that branch.
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.showSettingsDialog(activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
