package app.editor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;

import ads.AdManager;
import ads.RewardAdDialog;

/**
 * Opens the reward-ad prompt for a store item; the owner's context must be an Activity, because
 * the ad call casts it.
 */
public final class RewardAdClickListener implements View.OnClickListener {
    public final StoreListItemModel storeItem;
    public final StoreListAdapter.StoreViewHolder callback;
    public final StoreListAdapter owner;

    public RewardAdClickListener(final StoreListAdapter owner, final StoreListItemModel storeItem, final StoreListAdapter.StoreViewHolder callback) {
        this.owner = owner;
        this.storeItem = storeItem;
        this.callback = callback;
    }

    @Override
    public void onClick(View bv) {
        // A new dialog is made on every tap.
        RewardAdDialog BottomSheet_Dialog = new RewardAdDialog(owner.context);
        // on below statement we will show a bottom sheet dialog.
        BottomSheet_Dialog.show();
        // Views are looked up only after show(), since a Dialog's onCreate runs on its first show.
        final RelativeLayout rewardAdButton = BottomSheet_Dialog.findViewById(R.id.rewardAdButton);

        // on below line we are setting a click listener for our reward ad button.
        rewardAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on below line we are dismissing our dialog.
                BottomSheet_Dialog.dismiss();

                // Show reward ad after user click on button
                AdManager.showRewardedAd(((Activity) owner.context), new RewardAdCallback(owner, storeItem, callback), "store");
            }
        });

        // below two lines of code is for adding tap listener for our close image view.
        ImageView closeButton = BottomSheet_Dialog.findViewById(R.id.closeBottomSheet);
        closeButton.setOnClickListener(new CloseBottomSheetListener(BottomSheet_Dialog));
    }
}
