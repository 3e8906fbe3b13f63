/*
 * Handles a failed native ad load by writing a log line and recording a LOAD_FAIL event.
 */
package ads;

import android.util.Log;

public final class NativeAdLoadCallback extends p6.c_2 {
    public final AnalyticsTracker tracker;

    public NativeAdLoadCallback(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override // p6.c_2
    public final void b(p6.h_2 adError) {
        // The log text is fixed, and the adError argument is never read.
        Log.e("adload", "adload faild $error");
        this.tracker.logClick("NATIVE_AD", "LOAD_FAIL");
    }
}
