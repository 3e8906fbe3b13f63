/*
 * Click handler that dismisses a bottom sheet and then asks AdManager to show a rewarded ad,
 * passing an anonymous callback. Both reacting callback methods reset AppOpenManager.isShowing. q
 * then marks the watermark as removed on the activity and hides its view, while s shows a toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class AdUnlockClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The sheet is closed before the ad request, so it is gone whichever callback method runs.
        this.sheet.dismiss();
        AdManager.showRewardedAd(this.activity, new androidx.activity.result.c_2() {
            @Override
            public final void q() {
                AppOpenManager.isShowing = false;
                PhotoEditorActivity photoEditorActivity = AdUnlockClickListener.this.activity;
                // The flag on the activity and the hidden view are set together, so both describe
                // the same removed state.
                photoEditorActivity.watermarkRemoved = true;
                photoEditorActivity.watermarkView.setVisibility(View.GONE);
            }


            @Override
            public final void s() {
                AppOpenManager.isShowing = false;
                Toast.makeText(AdUnlockClickListener.this.activity, "Ad not available", Toast.LENGTH_SHORT).show();
            }

            // This callback path changes no flags or views.
            @Override
            public final void u() {
            }
        }, "all");
    }

    public final PhotoEditorActivity activity;
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public AdUnlockClickListener(PhotoEditorActivity photoEditorActivity, com.google.android.material.bottomsheet.b_2 bottomSheetDialog) {
        this.activity = photoEditorActivity;
        this.sheet = bottomSheetDialog;
    }
}
