package app.editor.adapter;

import android.widget.Toast;

import com.caltetix.photo.editor.utils.AppOpenManager;

// After user watches the ad, download the sticker they chose
public final class RewardAdCallback extends androidx.activity.result.c_2 {
    public final WatchAdClickListener watchAdListener;

    public RewardAdCallback(WatchAdClickListener watchAdClickListener) {
        this.watchAdListener = watchAdClickListener;
    }

    /**
     * Downloads the pack at the position captured by RewardClickListener, into that page's
     * captured views.
     */
    @Override
    public final void q() {
        // AppOpenManager.f is cleared first on both paths.
        AppOpenManager.f = false;
        RewardClickListener rewardClickListener = this.watchAdListener.rewardListener;
        StickerPagerAdapter stickerPagerAdapter = rewardClickListener.adapter;
        stickerPagerAdapter.downloadSticker(stickerPagerAdapter.items.get(rewardClickListener.position), rewardClickListener.position, rewardClickListener.emptyView, rewardClickListener.recyclerView, rewardClickListener.previewImage);
    }

    @Override
    public final void s() {
        AppOpenManager.f = false;
        Toast.makeText(this.watchAdListener.rewardListener.adapter.context, "Ad not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void u() {
    }
}
