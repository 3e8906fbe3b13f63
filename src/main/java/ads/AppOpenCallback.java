package ads;

import com.caltetix.photo.editor.utils.AppOpenManager;

import androidx.activity.result.c_2;

/**
 * Tracks AppOpenManager.isShowingAd around the app-open ad and fetches a new one after it closes
 * or fails to show.
 */
public final class AppOpenCallback extends c_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void q() {
        // Reset state for app-open ad and re-arm the next one.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd();
    }

    @Override
    public final void s() {
        // If show fails, try to fetch another one.
        appOpenManager.fetchAd();
    }

    @Override
    public final void u() {
        AppOpenManager.isShowingAd = true;
    }
}
