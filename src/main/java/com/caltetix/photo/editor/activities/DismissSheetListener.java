/*
 * Click listener that closes the RewardAdDialog passed to its constructor; StoreItemDetailActivity
 * puts it on that dialog's close icon.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

import ads.RewardAdDialog;

public final class DismissSheetListener implements View.OnClickListener {
    public final RewardAdDialog dialog;
    public DismissSheetListener(RewardAdDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
