/*
 * Handles a tap on a template. It asks for photo read permission through Dexter, choosing the
 * permissions by Android version, and acts only when the report says all are granted. With a
 * connection, it sends a view report through RemoteRequestTask. Then, depending on premium state
 * and ad settings, it opens the template's editor screen, offers a reward-ad unlock sheet, or
 * opens BillingActivity. The editor screen is chosen from the template's flags, and each launch
 * goes through AdManager.showInterstitialThenStart. The adapter's context must be an Activity for
 * the billing and settings paths.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import ads.AdManager;
import app.dialog.PermissionSettingsHelper;
import app.dialog.PrefsHelper;
import app.listeners.WorkerCallback;
import asset.download.RemoteRequestTask;
import com.google.gson.Gson;

import java.util.List;

public final class TemplateClickListener implements View.OnClickListener {
    /**
     * Supplies the context used for every dialog, toast and intent, and the loadingDialog shown
     * around a launch.
     */
    public final TemplateAdapter2 holder;
    public final TemplateModel model;

    public TemplateClickListener(TemplateAdapter2 holder, TemplateModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Worked cases: API 28 asks for both storage permissions, API 30 for READ_EXTERNAL_STORAGE
        // only, and API 33 or later for READ_MEDIA_IMAGES only. The second check runs after the
        // first, so on 33 and later it replaces the array set for 29 and later.
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (Build.VERSION.SDK_INT >= 29) {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        if (Build.VERSION.SDK_INT >= 33) {
            strArr = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        // onSameThread makes Dexter deliver callbacks on the thread that calls check, here the UI
        // thread running onClick, so the callbacks can touch views and dialogs directly.
        Dexter.withContext(this.holder.context)
                .withPermissions(strArr).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // When l_2.w returns false for this context, a toast is shown and nothing else
                    // happens: no report is sent and nothing is launched.
                    if (!androidx.activity.l_2.w(TemplateClickListener.this.holder.context)) {
                        Toast.makeText(TemplateClickListener.this.holder.context, TemplateClickListener.this.holder.context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The view report is sent before the premium check, so locked templates are
                    // reported too. Any exception from creating or starting the task is swallowed,
                    // and the tap continues.
                    try {
                        new RemoteRequestTask().execute(TemplateClickListener.this.model.getCode(), TemplateClickListener.this.model.getTitle(), "view");
                    } catch (Exception unused) {
                    }
                    // Opens the template when PrefsHelper.getState() is true or the template is
                    // not premium. Only premium templates reach the unlock or billing paths, and
                    // only when that state is false.
                    if (PrefsHelper.getState() || !TemplateClickListener.this.model.getIsPremium()) {
                        TemplateClickListener.this.holder.loadingDialog.show();
                        // Flags are tested in the order isFrame, isFrameBg, isCollage, so a
                        // template with several flags set opens the first match.
                        if (TemplateClickListener.this.model.getIsFrame() != null && TemplateClickListener.this.model.getIsFrame()) {
                            Intent intent = new Intent(TemplateClickListener.this.holder.context, GalleryActivity.class);
                            intent.putExtra("tool", "template_frame");
                            intent.putExtra("template_url", TemplateClickListener.this.model.getImageUrl());
                            intent.putExtra("template_code", TemplateClickListener.this.model.getCode());
                            AdManager.showInterstitialThenStart(TemplateClickListener.this.holder.context, "home", intent);
                        } else if (TemplateClickListener.this.model.getIsFrameBg()) {
                            // The whole model is passed as Gson JSON under templateModel, so its
                            // fields must be serializable by Gson.
                            String json = new Gson().toJson(TemplateClickListener.this.model);
                            Intent intent2 = new Intent(TemplateClickListener.this.holder.context, TemplateBackgroundActivity.class);
                            intent2.putExtra("template_url", TemplateClickListener.this.model.getImageUrlBackground());
                            intent2.putExtra("template_foreground_url", TemplateClickListener.this.model.getImageUrl());
                            intent2.putExtra("templateModel", json);
                            intent2.putExtra("template_url_face", TemplateClickListener.this.model.getTemplateUrl());
                            intent2.putExtra("openFrom", "openBg");
                            intent2.putExtra("booleanServicfeStatus", true);
                            AdManager.showInterstitialThenStart(TemplateClickListener.this.holder.context, "home", intent2);
                        } else if (TemplateClickListener.this.model.getIsCollage()) {
                            Intent intent3 = new Intent(TemplateClickListener.this.holder.context, SelectImageActivity.class);
                            intent3.putExtra("isBlur", false);
                            intent3.putExtra("isCollage", false);
                            intent3.putExtra("isScrapBook", false);
                            intent3.putExtra("isShape", false);
                            intent3.putExtra("isCollageFrame", true);
                            // getImageCount returns a string that is parsed to an int for
                            // maxImages. A non-numeric value throws NumberFormatException, which
                            // is not caught here.
                            intent3.putExtra("maxImages", Integer.parseInt(TemplateClickListener.this.model.getImageCount()));
                            intent3.putExtra("template_url", TemplateClickListener.this.model.getImageUrl());
                            intent3.putExtra("template_code", TemplateClickListener.this.model.getCode());
                            intent3.putExtra("images_config", TemplateClickListener.this.model.getImageConfig());
                            AdManager.showInterstitialThenStart(TemplateClickListener.this.holder.context, "home", intent3);
                        } else {
                            String json2 = new Gson().toJson(TemplateClickListener.this.model);
                            Intent intent4 = new Intent(TemplateClickListener.this.holder.context, TemplateBackgroundActivity.class);
                            intent4.putExtra("openFrom", "openBg");
                            intent4.putExtra("template_url", TemplateClickListener.this.model.getImageUrl());
                            intent4.putExtra("templateModel", json2);
                            intent4.putExtra("imageSelected", false);
                            intent4.putExtra("template_url_face", TemplateClickListener.this.model.getTemplateUrl());
                            intent4.putExtra("booleanServicfeStatus", true);
                            AdManager.showInterstitialThenStart(TemplateClickListener.this.holder.context, "home", intent4);
                        }
                        // The loading dialog is dismissed right after the launch call returns, not
                        // when the next screen appears.
                        TemplateClickListener.this.holder.loadingDialog.dismiss();
                    } else if (AdManager.rewardEnabled) {
                        TemplateClickListener templateClickListener = TemplateClickListener.this;
                        TemplateAdapter2 holder = templateClickListener.holder;
                        TemplateModel model = templateClickListener.model;
                        Context context = holder.context;
                        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                        bottomSheetDialog.setContentView(R.layout.one_time_premium);
                        bottomSheetDialog.findViewById(R.id.closeBottomSheet).setOnClickListener(new DismissClickListener2(bottomSheetDialog));
                        ((TextView) bottomSheetDialog.findViewById(R.id.helpText)).setText("Watch Ad for Unlock this Item for one Time");
                        ((TextView) bottomSheetDialog.findViewById(R.id.titleText)).setText("Unlock Template");
                        bottomSheetDialog.findViewById(R.id.rewardAdButton).setOnClickListener(new TemplateClickListener2(holder, bottomSheetDialog, context, model));
                        bottomSheetDialog.findViewById(R.id.premiumButton).setOnClickListener(new BillingClickListener2(bottomSheetDialog, context));
                        bottomSheetDialog.show();
                    } else {
                        // Without reward ads, the billing screen opens directly. The transition
                        // override requires the adapter's context to be an Activity.
                        Intent intent5 = new Intent(TemplateClickListener.this.holder.context, BillingActivity.class);
                        TemplateClickListener.this.holder.context.startActivity(intent5);
                        ((Activity) TemplateClickListener.this.holder.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                    }
                }
                // Checked separately from the granted branch. A permanently denied permission
                // sends the user to app settings, because the system prompt no longer appears for
                // it.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    PermissionSettingsHelper.openAppSettings((Activity) TemplateClickListener.this.holder.context);
                    TemplateClickListener.this.holder.loadingDialog.dismiss();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // continuePermissionRequest asks the system again without first showing an
                // explanation.
                TemplateClickListener.this.holder.loadingDialog.dismiss();
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(new WorkerCallback(3, this)).onSameThread().check();
    }
}
