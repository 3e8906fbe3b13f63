/*
 * Click handler whose only action is dismissing the RewardAdDialog it was given, used for the
 * close button in RewardAdClickListener.
 */
package app.editor.adapter;

import android.view.View;

import ads.RewardAdDialog;

public final class CloseBottomSheetListener implements View.OnClickListener{
    public final RewardAdDialog BottomSheet_Dialog;

    public CloseBottomSheetListener(RewardAdDialog BottomSheet_Dialog) {
        this.BottomSheet_Dialog = BottomSheet_Dialog;
    }

    @Override
    public void onClick(View v) {
        // on below line we are dismissing our dialog.
        BottomSheet_Dialog.dismiss();
    }
}
