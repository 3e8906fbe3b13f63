package app.editor.adapter;

import android.widget.Toast;

import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Both q() and s() clear AppOpenManager.isShowingAd. Only q() starts the download for the stored
 * model and holder, while s() shows a toast. u() does nothing.
 * Made with a WatchAdClickListener, it serves the sticker pages instead: after the user watches
 * the ad, it downloads the sticker they chose.
 */
public final class RewardAdCallback extends androidx.activity.result.c_2 {
    public final StoreListItemModel model;
    public final StoreListAdapter.StoreViewHolder holder;
    public final StoreListAdapter adapter;
    public final WatchAdClickListener watchAdListener;

    public RewardAdCallback(StoreListAdapter adapter, StoreListItemModel model, StoreListAdapter.StoreViewHolder holder) {
        super();
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.watchAdListener = null;
    }

    public RewardAdCallback(WatchAdClickListener watchAdClickListener) {
        this.watchAdListener = watchAdClickListener;
        this.adapter = null;
        this.model = null;
        this.holder = null;
    }

    @Override
    public final void u() {
    }

    /**
     * Downloads the pack at the position captured by RewardClickListener, into that page's
     * captured views.
     */
    @Override
    public final void q() {
        if (watchAdListener != null) {
            // AppOpenManager.f is cleared first on both paths.
            AppOpenManager.f = false;
            RewardClickListener rewardClickListener = this.watchAdListener.rewardListener;
            StickerPagerAdapter stickerPagerAdapter = rewardClickListener.adapter;
            stickerPagerAdapter.downloadSticker(stickerPagerAdapter.items.get(rewardClickListener.position), rewardClickListener.position, rewardClickListener.emptyView, rewardClickListener.recyclerView, rewardClickListener.previewImage);
            return;
        }
        AppOpenManager.isShowingAd = false;
        adapter.startDownload(model, holder);
    }
    @Override
    public final void s() {
        if (watchAdListener != null) {
            AppOpenManager.f = false;
            Toast.makeText(this.watchAdListener.rewardListener.adapter.context, "Ad not available", Toast.LENGTH_SHORT).show();
            return;
        }
        AppOpenManager.isShowingAd = false;
        Toast.makeText(adapter.context, "Ad not available", Toast.LENGTH_SHORT).show();
    }
}
