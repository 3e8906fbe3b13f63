/*
 * Handles a tap on a template entry in a sheet: it dismisses the sheet and asks AdManager to show
 * a rewarded ad, passing an anonymous callback. That callback's q body clears
 * AppOpenManager.isShowingAd, then opens one of three screens, chosen by the template's fields,
 * with extras describing the template. Its s body clears the same flag and shows an "Ad not
 * available" toast. The host adapter supplies the context, which must be an Activity, and the
 * loading dialog.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

import ads.AdManager;
import com.google.gson.Gson;

public final class TemplateClickListener4 implements View.OnClickListener {

    public final TemplateAdapter2 host;
    public final com.google.android.material.bottomsheet.b_2 dialog;
    public final TemplateModel template;

    /**
     * The sheet is dismissed before the ad request, so it stays closed in both the q and s paths.
     */
    @Override
    public void onClick(View view) {
        com.google.android.material.bottomsheet.b_2 sheet = this.dialog;
        sheet.dismiss();
        AdManager.showRewardedAd((Activity) this.host.context, new androidx.activity.result.c_2() {
            @Override
            public final void q() {
                AppOpenManager.isShowingAd = false;
                TemplateClickListener4.this.host.loadingDialog.show();
                // Branches are checked in order and the first match wins. A template whose frame
                // flag is true goes to GalleryActivity even if it also has a background URL. The
                // null check keeps a missing flag from throwing on unboxing.
                if (TemplateClickListener4.this.template.getIsFrame() != null && TemplateClickListener4.this.template.getIsFrame()) {
                    Intent intent = new Intent(TemplateClickListener4.this.host.context, GalleryActivity.class);
                    intent.putExtra("tool", "template_frame");
                    intent.putExtra("template_code", TemplateClickListener4.this.template.getCode());
                    intent.putExtra("template_url", TemplateClickListener4.this.template.getImageUrl());
                    TemplateClickListener4.this.host.context.startActivity(intent);
                } else if (TemplateClickListener4.this.template.getImageUrlBackground() != null) {
                    // The whole template is serialized with Gson into the "templateModel" extra so
                    // TemplateBackgroundActivity can rebuild it. This branch also passes the
                    // separate foreground and background URLs.
                    String json = new Gson().toJson(TemplateClickListener4.this.template);
                    Intent intent = new Intent(TemplateClickListener4.this.host.context, TemplateBackgroundActivity.class);
                    intent.putExtra("template_url", TemplateClickListener4.this.template.getImageUrlBackground());
                    intent.putExtra("template_foreground_url", TemplateClickListener4.this.template.getImageUrl());
                    intent.putExtra("templateModel", json);
                    intent.putExtra("template_url_face", TemplateClickListener4.this.template.getTemplateUrl());
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("booleanServicfeStatus", true);
                    TemplateClickListener4.this.host.context.startActivity(intent);
                } else if (TemplateClickListener4.this.template.getIsCollage()) {
                    Intent intent = new Intent(TemplateClickListener4.this.host.context, SelectImageActivity.class);
                    intent.putExtra("isBlur", false);
                    intent.putExtra("isCollage", false);
                    intent.putExtra("isScrapBook", false);
                    intent.putExtra("isShape", false);
                    intent.putExtra("isCollageFrame", true);
                    // The image count is stored as a string and parsed here. "3" becomes a limit
                    // of 3, and a non-numeric value throws NumberFormatException before the
                    // activity starts.
                    intent.putExtra("maxImages", Integer.parseInt(TemplateClickListener4.this.template.getImageCount()));
                    intent.putExtra("template_url", TemplateClickListener4.this.template.getImageUrl());
                    intent.putExtra("template_code", TemplateClickListener4.this.template.getCode());
                    intent.putExtra("images_config", TemplateClickListener4.this.template.getImageConfig());
                    TemplateClickListener4.this.host.context.startActivity(intent);
                } else {
                    // Templates without a frame flag, background URL or collage flag land here and
                    // pass only the main image URL, with "imageSelected" false.
                    String json = new Gson().toJson(TemplateClickListener4.this.template);
                    Intent intent = new Intent(TemplateClickListener4.this.host.context, TemplateBackgroundActivity.class);
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("template_url", TemplateClickListener4.this.template.getImageUrl());
                    intent.putExtra("templateModel", json);
                    intent.putExtra("template_url_face", TemplateClickListener4.this.template.getTemplateUrl());
                    intent.putExtra("imageSelected", false);
                    intent.putExtra("booleanServicfeStatus", true);
                    TemplateClickListener4.this.host.context.startActivity(intent);
                }
                // startActivity returns without waiting for the new screen, so the loading dialog
                // is dismissed straight after any branch launches.
                TemplateClickListener4.this.host.loadingDialog.dismiss();
            }

            @Override
            public final void s() {
                AppOpenManager.isShowingAd = false;
                Toast.makeText(TemplateClickListener4.this.host.context, "Ad not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void u() {
            }
        }, "all");
    }

    public TemplateClickListener4(TemplateAdapter2 templateSheetHost, com.google.android.material.bottomsheet.b_2 dialog, TemplateModel templateModel) {
        this.host = templateSheetHost;
        this.dialog = dialog;
        this.template = templateModel;
    }
}
