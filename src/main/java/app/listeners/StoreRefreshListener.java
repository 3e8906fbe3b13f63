/*
 * Swipe-to-refresh handler for StoreActivity that resets the pager by setting its existing adapter
 * again, then stops the refresh spinner.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltetix.photo.editor.activities.StoreActivity;

// StoreActivity swipe-to-refresh listener
public final class StoreRefreshListener implements SwipeRefreshLayout.f_2 {
    public final StoreActivity activity;

    public StoreRefreshListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The loading dialog is shown and hidden within this one synchronous call, so it covers
        // only the adapter reset.
        this.activity.loadingDialog.show();
        StoreActivity activity = this.activity;
        activity.viewPager.setAdapter(activity.pagerAdapter);
        this.activity.swipeRefreshLayout.setRefreshing(false);
        this.activity.loadingDialog.hide();
    }
}
