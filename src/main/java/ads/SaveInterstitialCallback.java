/*
 * Follows the full-screen lifecycle of interstitials from showInterstitialThenStart. It logs
 * INT_AD SHOW, CLOSE and FAIL_SHOW events, raising AppOpenManager.fullScreenAdActive on show and
 * lowering it on close or a failed show.
 */
package ads;

import com.caltetix.photo.editor.utils.AppOpenManager;

import androidx.activity.result.c_2;

public final class SaveInterstitialCallback extends c_2 {

    public final AnalyticsTracker tracker;

    public SaveInterstitialCallback(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void q() {
        tracker.logClick("INT_AD", "CLOSE");
        AppOpenManager.fullScreenAdActive = false;
    }

    @Override
    public final void s() {
        tracker.logClick("INT_AD", "FAIL_SHOW");
        AppOpenManager.fullScreenAdActive = false;
    }

    @Override
    public final void u() {
        tracker.logClick("INT_AD", "SHOW");

        AppOpenManager.fullScreenAdActive = true;
    }
}
