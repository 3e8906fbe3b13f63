/*
 * Click listener that, only while AdManager.skipPremiumWithRewardAd is set, builds and shows a
 * one-time premium bottom sheet with close, reward-ad and premium buttons, each wired to its own
 * listener.
 */
package app.listeners;

import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads.AdManager;

public final class PremiumSheetClickListener implements View.OnClickListener {
    private final PhotoEditorAllActivity activity;

    public PremiumSheetClickListener(PhotoEditorAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With the flag off, the click does nothing.
        if (AdManager.skipPremiumWithRewardAd) {
            BottomSheetDialog premiumSheet = new BottomSheetDialog(activity);
            premiumSheet.setContentView(R.layout.one_time_premium);
            // The buttons are looked up only after setContentView has inflated the layout; before
            // that, findViewById would return null.
            premiumSheet.findViewById(R.id.closeBottomSheet)
                    .setOnClickListener(new SheetDismissClickListener(premiumSheet));
            premiumSheet.findViewById(R.id.rewardAdButton)
                    .setOnClickListener(new ShowAdClickListener(activity, premiumSheet));
            premiumSheet.findViewById(R.id.premiumButton)
                    .setOnClickListener(new BillingClickListener(activity, premiumSheet));
            premiumSheet.show();
        }
    }
}
