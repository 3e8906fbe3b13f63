/*
 * A single click handler with two setups, chosen by the constructor. With a RewardClickListener it
 * shows a rewarded ad with the "store" string. Otherwise it shows one with the "all" string and
 * wires three callbacks to the TemplateAdapter owner.
 */
package app.editor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

import ads.AdManager;
import ads.RewardAdDialog;

/**
 * Closes the sheet, then asks for a rewarded ad before the template at position is handed on.
 * owner.context must be an Activity, because it is cast to one.
 * Made with a RewardClickListener, it serves the sticker pages: it dismisses the dialog and shows
 * the reward ad.
 */
public final class WatchAdClickListener implements View.OnClickListener {

    public final TemplateAdapter owner;
    public final com.google.android.material.bottomsheet.b_2 dialog;
    public final TemplateModel template;
    public final int position;
    public final RewardClickListener rewardListener;

    public WatchAdClickListener(
            TemplateAdapter owner,
            com.google.android.material.bottomsheet.b_2 dialog,
            TemplateModel template,
            int position
    ) {
        this.owner = owner;
        this.dialog = dialog;
        this.template = template;
        this.position = position;
        // A null rewardListener is what sends onClick down the template path.
        this.rewardListener = null;
    }

    public WatchAdClickListener(RewardClickListener rewardClickListener, RewardAdDialog rewardAdDialog) {
        this.rewardListener = rewardClickListener;
        this.dialog = rewardAdDialog;
        this.owner = null;
        this.template = null;
        // The template fields are null and position is -1 here; onClick returns before reading
        // them.
        this.position = -1;
    }

    @Override
    public void onClick(View v) {
        if (rewardListener != null) {
            this.dialog.dismiss();
            // The context comes from the reward listener's adapter and must be an Activity;
            // RewardAdCallback receives this listener.
            AdManager.showRewardedAd((Activity) this.rewardListener.adapter.context, new RewardAdCallback(this), "store");
            return;
        }
        dialog.dismiss();

        AdManager.showRewardedAd(
                (Activity) owner.context,
                new androidx.activity.result.c_2() {
                    @Override
                    public final void q() {
                        // show is followed at once by dismiss on owner.resourceHelper.
                        owner.resourceHelper.show();
                        owner.resourceHelper.dismiss();
                    }

                    @Override
                    public final void u() {
                        // Passes the template and position captured at construction to
                        // owner.listener.
                        owner.listener.onTemplateClick(template, position);
                    }

                    @Override
                    public final void s() {
                        // Resets AppOpenManager.isShowingAd to false before telling the user that
                        // no ad is available.
                        AppOpenManager.isShowingAd = false;
                        Toast.makeText(
                                owner.context,
                                "Ad not available",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                },
                "all"
        );
    }
}
