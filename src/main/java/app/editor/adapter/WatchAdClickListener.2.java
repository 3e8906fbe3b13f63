package app.editor.adapter;

import android.app.Activity;
import android.view.View;

import ads.AdManager;
import ads.RewardAdDialog;

// Dismisses the dialog and shows the reward ad
public final class WatchAdClickListener implements View.OnClickListener {
    public final RewardClickListener rewardListener;
    public final RewardAdDialog dialog;

    public WatchAdClickListener(RewardClickListener rewardClickListener, RewardAdDialog rewardAdDialog) {
        this.rewardListener = rewardClickListener;
        this.dialog = rewardAdDialog;
    }

    @Override
    public void onClick(View view) {
        // The offer dialog closes before the ad starts. RewardAdCallback then runs either the
        // download or the failure toast.
        this.dialog.dismiss();
        AdManager.showRewardedAd((Activity) this.rewardListener.adapter.context, new RewardAdCallback(this), "store");
    }
}
