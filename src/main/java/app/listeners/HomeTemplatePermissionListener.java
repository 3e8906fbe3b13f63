package app.listeners;

import android.content.Intent;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.gson.Gson;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import ads.AdManager;
import app.dialog.PermissionSettingsHelper;

/**
 * Dexter result handler for the "template_edit" notification of the new home screen. Once every
 * permission is granted it opens the template: a frame goes to the gallery with the frame tool,
 * any other template to the background template screen, behind an interstitial.
 */
public final class HomeTemplatePermissionListener implements MultiplePermissionsListener {
    public final HomeNewActivity activity;
    public final TemplateModel model;

    public HomeTemplatePermissionListener(HomeNewActivity activity, TemplateModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            if (model.getIsFrame() != null && model.getIsFrame()) {
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("tool", "template_frame");
                intent.putExtra("template_url", model.getImageUrl());
                intent.putExtra("template_code", model.getCode());
                AdManager.showInterstitialThenStart(activity, "home", intent);
            } else {
                Intent intent = new Intent(activity, TemplateBackgroundActivity.class);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("template_url", model.getImageUrl());
                intent.putExtra("templateModel", new Gson().toJson(model));
                intent.putExtra("imageSelected", false);
                intent.putExtra("template_url_face", model.getTemplateUrl());
                intent.putExtra("booleanServicfeStatus", activity.serviceStatus);
                AdManager.showInterstitialThenStart(activity, "home", intent);
            }
        }
        // A permanently denied permission can only be granted in the app's settings.
        if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionSettingsHelper.openAppSettings(activity);
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
