/*
 * Handles native ad load failure only. It logs a NATIVE_AD LOAD_FAIL event and sets the given
 * NativeAdView to GONE so it takes no space.
 */
package ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdListener extends p6.c_2 {

    public final AnalyticsTracker tracker;
    public final NativeAdView nativeAdView;

    public NativeAdListener(AnalyticsTracker tracker, NativeAdView nativeAdView) {
        this.tracker = tracker;
        this.nativeAdView = nativeAdView;
    }

    @Override
    public final void b(p6.h_2 adError) {
        Log.e("adload", "adload faild $error");
        tracker.logClick("NATIVE_AD", "LOAD_FAIL");
        nativeAdView.setVisibility(View.GONE);
    }
}
