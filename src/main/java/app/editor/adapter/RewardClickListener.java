/*
 * On tap, opens a reward-ad dialog for one sticker page and wires its close and watch buttons,
 * passing the page's views on through WatchAdClickListener.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import ads.RewardAdDialog;

// Shows a dialog offering a reward ad to unlock the sticker pack
public final class RewardClickListener implements View.OnClickListener {
    /**
     * These fields are not read here; WatchAdClickListener receives this listener, and with it the
     * page position and the page's views.
     */
    public final StickerPagerAdapter adapter;
    public final int position;
    public final FrameLayout emptyView;
    public final RecyclerView recyclerView;
    public final ImageView previewImage;

    public RewardClickListener(StickerPagerAdapter stickerPagerAdapter, int i, FrameLayout frameLayout, RecyclerView recyclerView, ImageView imageView) {
        this.adapter = stickerPagerAdapter;
        this.position = i;
        this.emptyView = frameLayout;
        this.recyclerView = recyclerView;
        this.previewImage = imageView;
    }

    @Override
    public void onClick(View view) {
        RewardAdDialog rewardAdDialog = new RewardAdDialog(this.adapter.context);
        // The buttons are looked up on the dialog's own content after show() has been called.
        rewardAdDialog.show();
        ImageView imageView = rewardAdDialog.findViewById(R.id.closeBottomSheet);
        imageView.setOnClickListener(new DismissClickListener(rewardAdDialog));
        RelativeLayout relativeLayout = rewardAdDialog.findViewById(R.id.rewardAdButton);
        // The watch button gets both this listener and the dialog, while the close button gets
        // only the dialog.
        relativeLayout.setOnClickListener(new WatchAdClickListener(this, rewardAdDialog));
    }
}
