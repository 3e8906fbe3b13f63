package app.editor.adapter;

import android.view.View;

import ads.RewardAdDialog;

// Closes the dialog when clicked
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Only dismisses; nothing is downloaded or unlocked through this control.
     */
    public final RewardAdDialog dialog;

    public DismissClickListener(RewardAdDialog rewardAdDialog) {
        this.dialog = rewardAdDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
