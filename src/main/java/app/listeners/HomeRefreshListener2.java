/*
 * Swipe-to-refresh handler. It clears the general, collage and frame template lists, asks the
 * activity to load templates into its view pager again, and then stops the refresh spinner.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;

public final class HomeRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final BabyHomeScreenActivity activity;

    public HomeRefreshListener2(BabyHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh() {
        activity.viewPager.destroyDrawingCache();
        activity.viewPager.invalidate();

        activity.generalTemplates.clear();
        activity.collageTemplates.clear();
        activity.frameTemplates.clear();

        activity.loadTemplates(activity.viewPager);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
