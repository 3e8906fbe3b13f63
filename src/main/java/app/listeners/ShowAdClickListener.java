/*
 * On a tap, dismisses the bottom sheet dialog first, then asks AdManager for a rewarded ad tagged
 * "all" and reacts through three callbacks.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class ShowAdClickListener implements View.OnClickListener {
    public final PhotoEditorAllActivity activity;
    public final com.google.android.material.bottomsheet.b_2 dialog;

    public ShowAdClickListener(PhotoEditorAllActivity activity, com.google.android.material.bottomsheet.b_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AdManager.showRewardedAd(activity, new androidx.activity.result.c_2() {
            // In q the ad flag is cleared, filterLoaded is set and the watermark is hidden; in s
            // only the flag is cleared and an "Ad not available" toast is shown.
            @Override
            public void q() {
                AppOpenManager.isAdShowing = false;
                activity.filterLoaded = true;
                activity.watermarkView.setVisibility(View.GONE);
            }

            @Override
            public void s() {
                AppOpenManager.isAdShowing = false;
                Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
            }

            // u does nothing, so the flag and the watermark stay as they are.
            @Override
            public void u() {
            }
        }, "all");
    }
}
