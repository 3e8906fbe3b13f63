/*
 * Receives a loaded native ad, renders it into a freshly inflated NativeAdView, places that view
 * in the FrameLayout given at construction, and logs a SHOW event. The mode string picks the
 * layout, and compact is passed through to AdManager.populateNativeAdView.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import z7.kw;

public final class MediationAdPlacer implements d7.b_2.c_2 {
    public final boolean compact;
    public final Context context;
    public final FrameLayout container;
    public final String mode;
    public final AnalyticsTracker tracker;

    public MediationAdPlacer(String mode, Context context, boolean compact, AnalyticsTracker analyticsTracker, FrameLayout frameLayout) {
        this.mode = mode;
        this.context = context;
        this.compact = compact;
        this.tracker = analyticsTracker;
        this.container = frameLayout;
    }

    @Override // d7.b_2.c_2
    public final void a(kw nativeAd) {
        NativeAdView nativeAdView;
        String mode = this.mode;
        Context context = this.context;
        boolean compact = this.compact;
        AnalyticsTracker analyticsTracker = this.tracker;
        ViewGroup viewGroup = this.container;
        // Mode is compared without regard to case. Only final_save selects ad_unified_mediation,
        // and any other value uses native_ad_layout. The context is cast to Activity for its
        // LayoutInflater, so a non-Activity context throws ClassCastException.
        if (mode.equalsIgnoreCase("final_save")) {
            nativeAdView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_unified_mediation, (ViewGroup) null);
        } else {
            nativeAdView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.native_ad_layout, (ViewGroup) null);
        }
        AdManager.populateNativeAdView(nativeAd, nativeAdView, compact);
        analyticsTracker.logClick("NATIVE_AD", "SHOW");
        // Clearing the container first keeps at most one ad view in it when this callback runs
        // again.
        viewGroup.removeAllViews();
        viewGroup.addView(nativeAdView);
    }
}
