package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltetix.photo.editor.activities.HomeNewActivity;

/**
 * Pull-to-refresh handler of the new home screen: requests the template categories again.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeNewActivity activity;

    public HomeRefreshListener(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh() {
        // loadTemplates shows its own loader until the answer arrives, so the spinner is stopped
        // as soon as the request is queued.
        activity.loadTemplates();
        activity.pullToRefresh.setRefreshing(false);
    }
}
