package app.editor.adapter;

import android.widget.Toast;

import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

/**
 * Both q() and s() clear AppOpenManager.isShowingAd. Only q() starts the download for the stored
 * model and holder, while s() shows a toast. u() does nothing.
 */
public final class RewardAdCallback extends androidx.activity.result.c_2 {
    public final StoreListItemModel model;
    public final StoreListAdapter.StoreViewHolder holder;
    public final StoreListAdapter adapter;

    public RewardAdCallback(StoreListAdapter adapter, StoreListItemModel model, StoreListAdapter.StoreViewHolder holder) {
        super();
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void u() {
    }

    @Override
    public final void q() {
        AppOpenManager.isShowingAd = false;
        adapter.startDownload(model, holder);
    }
    @Override
    public final void s() {
        AppOpenManager.isShowingAd = false;
        Toast.makeText(adapter.context, "Ad not available", Toast.LENGTH_SHORT).show();
    }
}
