/*
 * Follows the full-screen lifecycle of the editor interstitial. It logs INT_AD events through the
 * tracker of the IntentAdLoadCallback that created it. It raises AppOpenManager.fullScreenAdActive
 * when the ad shows and lowers it on close or a failed show.
 */
package ads;

import com.caltetix.photo.editor.utils.AppOpenManager;

import androidx.activity.result.c_2;

public final class EditorInterstitialCallback extends c_2 {

    public final IntentAdLoadCallback parentLoader;

    public EditorInterstitialCallback(IntentAdLoadCallback parent) {
        this.parentLoader = parent;
    }

    @Override
    public final void q() {
        parentLoader.tracker.logClick("INT_AD", "CLOSE");
        AppOpenManager.fullScreenAdActive = false;
    }

    @Override
    public final void s() {
        parentLoader.tracker.logClick("INT_AD", "FAIL_SHOW");
        AppOpenManager.fullScreenAdActive = false;
    }

    @Override
    public final void u() {
        AnalyticsTracker tracker = parentLoader.tracker;

        tracker.logClick("INT_AD", "SHOW");

        AppOpenManager.fullScreenAdActive = true;
    }
}
