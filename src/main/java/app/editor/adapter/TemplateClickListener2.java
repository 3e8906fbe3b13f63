/*
 * Handles a tap on a template. It dismisses the dialog and asks AdManager to show a rewarded ad;
 * when the ad call reaches q(), it opens the screen that fits the template. The template's flags
 * are checked in a fixed order (isFrame, then isFrameBg, then isCollage, else a default), and each
 * branch passes the template's URLs and codes as Intent extras. The owner's loadingDialog is shown
 * before the launch and dismissed right after startActivity returns.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import com.google.gson.Gson;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class TemplateClickListener2 implements View.OnClickListener {
    /**
     * owner supplies loadingDialog and, in every branch but the frame one, the context that builds
     * and starts the Intent.
     */
    public final TemplateAdapter2 owner;
    public final com.google.android.material.bottomsheet.b_2 dialog;
    /**
     * context must be an Activity, since onClick casts it for showRewardedAd.
     */
    public final Context context;
    public final TemplateModel template;

    public TemplateClickListener2(TemplateAdapter2 owner, com.google.android.material.bottomsheet.b_2 dialog, Context context, TemplateModel template) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
        this.template = template;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The callback has three methods: s() clears AppOpenManager.f and shows an "Ad not
        // available" toast, q() clears the same flag and launches the template screen, and u()
        // does nothing.
        AdManager.showRewardedAd((Activity) this.context, new androidx.activity.result.c_2() {

            @Override
            public final void s() {
                AppOpenManager.f = false;
                Toast.makeText(TemplateClickListener2.this.context, "Ad not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void q() {
                AppOpenManager.f = false;
                TemplateClickListener2.this.owner.loadingDialog.show();
                // getIsFrame may return null, which counts as false. A frame template opens
                // GalleryActivity with tool "template_frame", using this listener's own context.
                if (TemplateClickListener2.this.template.getIsFrame() != null && TemplateClickListener2.this.template.getIsFrame()) {
                    Intent intent = new Intent(TemplateClickListener2.this.context, GalleryActivity.class);
                    intent.putExtra("tool", "template_frame");
                    intent.putExtra("template_url", TemplateClickListener2.this.template.getImageUrl());
                    intent.putExtra("template_code", TemplateClickListener2.this.template.getCode());
                    TemplateClickListener2.this.context.startActivity(intent);
                } else if (TemplateClickListener2.this.template.getIsFrameBg()) {
                    String templateModel = (new Gson()).toJson(TemplateClickListener2.this.template);
                    Intent intent = new Intent(TemplateClickListener2.this.owner.context, TemplateBackgroundActivity.class);
                    intent.putExtra("template_url", TemplateClickListener2.this.template.getImageUrlBackground());
                    intent.putExtra("template_foreground_url", TemplateClickListener2.this.template.getImageUrl());
                    intent.putExtra("templateModel", templateModel);
                    intent.putExtra("template_url_face", TemplateClickListener2.this.template.getTemplateUrl());
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("booleanServicfeStatus", true);
                    TemplateClickListener2.this.owner.context.startActivity(intent);
                } else if (TemplateClickListener2.this.template.getIsCollage()) {
                    Intent intent = new Intent(TemplateClickListener2.this.owner.context, SelectImageActivity.class);
                    intent.putExtra("isBlur", false);
                    intent.putExtra("isCollage", false);
                    intent.putExtra("isScrapBook", false);
                    intent.putExtra("isShape", false);
                    intent.putExtra("isCollageFrame", true);
                    intent.putExtra("maxImages", Integer.parseInt(TemplateClickListener2.this.template.getImageCount()));
                    intent.putExtra("template_url", TemplateClickListener2.this.template.getImageUrl());
                    intent.putExtra("template_code", TemplateClickListener2.this.template.getCode());
                    intent.putExtra("images_config", TemplateClickListener2.this.template.getImageConfig());
                    TemplateClickListener2.this.owner.context.startActivity(intent);
                } else {
                    String templateModel = (new Gson()).toJson(TemplateClickListener2.this.template);
                    Intent intent = new Intent(TemplateClickListener2.this.owner.context, TemplateBackgroundActivity.class);
                    intent.putExtra("openFrom", "openBg");
                    intent.putExtra("template_url", TemplateClickListener2.this.template.getImageUrl());
                    intent.putExtra("templateModel", templateModel);
                    intent.putExtra("template_url_face", TemplateClickListener2.this.template.getTemplateUrl());
                    intent.putExtra("imageSelected", false);
                    intent.putExtra("booleanServicfeStatus", true);
                    TemplateClickListener2.this.owner.context.startActivity(intent);
                }

                // Dismissed as soon as startActivity returns, on every branch.
                TemplateClickListener2.this.owner.loadingDialog.dismiss();
            }

            @Override
            public final void u() {
            }
        }, "all");
    }
}
