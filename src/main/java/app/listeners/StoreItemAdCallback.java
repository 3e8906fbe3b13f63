/*
 * Ad callback for StoreItemDetailActivity that controls a store item download. One callback clears
 * AppOpenManager.adShowing and starts downloading the held model. Another clears the same flag and
 * shows "Ad not available" without downloading. The third does nothing.
 */
package app.listeners;

import android.widget.Toast;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.utils.AppOpenManager;

// StoreItemDetailActivity ad callback
public final class StoreItemAdCallback extends androidx.activity.result.c_2 {
    public final StoreItemDetailActivity activity;
    public final StoreListItemModel model;

    public StoreItemAdCallback(StoreItemDetailActivity activity,
                                StoreListItemModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void s() {
        AppOpenManager.adShowing = false;
        Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void u() {
    }

    /**
     * The model given at construction is the one downloaded, so each item needs its own callback
     * instance.
     */
    @Override
    public final void q() {
        AppOpenManager.adShowing = false;
        StoreItemDetailActivity activity = this.activity;
        StoreListItemModel model = this.model;
        activity.startDownload(model);
    }
}
