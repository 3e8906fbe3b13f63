/*
 * Closes the bottom sheet and shows a rewarded ad with a callback object. Its q method removes the
 * watermark from the template screen, s shows an "Ad not available" toast, and u does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class WatchAdBottomSheetClickListener implements View.OnClickListener {

    public final TemplateBgActivity activity;
    public final BottomSheetDialog sheet;

    public WatchAdBottomSheetClickListener(TemplateBgActivity activity, BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();

        AdManager.showRewardedAd(activity, new androidx.activity.result.c_2() {
            @Override
            public void q() {
                // q and s both reset isRewardedAdShowing to false. u leaves the flag unchanged.
                AppOpenManager.isRewardedAdShowing = false;
                activity.removeWatermark = true;
                activity.watermarkView.setVisibility(View.GONE);
            }

            @Override
            public void s() {
                AppOpenManager.isRewardedAdShowing = false;
                Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void u() {
                // no-op
            }
        }, "all");
    }
}
