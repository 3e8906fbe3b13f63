/*
 * Click handler on a bottom sheet that closes the sheet and asks AdManager to show a rewarded ad
 * for the activity, passing "all" as the last argument. The anonymous callback hides the watermark
 * from q() and shows a toast from s(). u() does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.activity.result.c_2;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

import ads.AdManager;

public final class TemplateBackgroundSheetClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public TemplateBackgroundSheetClickListener(TemplateBackgroundActivity act, com.google.android.material.bottomsheet.b_2 s) {
        this.activity = act;
        this.sheet = s;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // Each callback runs against the captured activity, so it must still be alive when the ad
        // reports back.
        AdManager.showRewardedAd(activity, new c_2() {

            @Override
            public final void u() {
            }

            @Override
            public final void q() {
                // Both q() and s() turn off AppOpenManager.appOpenAdEnabled before anything else.
                AppOpenManager.appOpenAdEnabled = false;
                // The flag and the view are changed together, so the state matches what is shown.
                activity.watermarkHidden = true;
                activity.watermarkView.setVisibility(View.GONE);
            }

            @Override
            public final void s() {
                AppOpenManager.appOpenAdEnabled = false;
                // s() leaves the watermark in place and only reports that no ad could be shown.
                Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
            }
        }, "all");
    }
}
