/*
 * Receives a loaded native ad and inflates the native_ad_gallery layout as a NativeAdView. It
 * fills that view in non-compact mode, makes it the only child of the given FrameLayout, and logs
 * a SHOW event.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import z7.kw;

public final class NativeAdPlacer implements d7.b_2.c_2 {
    public final Context context;
    public final FrameLayout container;
    public final AnalyticsTracker tracker;

    public NativeAdPlacer(Context context, AnalyticsTracker analyticsTracker, FrameLayout frameLayout) {
        this.context = context;
        this.tracker = analyticsTracker;
        this.container = frameLayout;
    }

    @Override // d7.b_2.c_2
    public final void a(kw nativeAd) {
        Context context = this.context;
        AnalyticsTracker analyticsTracker = this.tracker;
        ViewGroup viewGroup = this.container;
        // The context must be an Activity, because its LayoutInflater is used. Inflating with a
        // null parent drops the root's layout attributes, so addView gives it the container's
        // default parameters.
        NativeAdView nativeAdView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.native_ad_gallery, (ViewGroup) null);
        AdManager.populateNativeAdView(nativeAd, nativeAdView, false);
        analyticsTracker.logClick("NATIVE_AD", "SHOW");
        // Removing old views first means a new ad replaces any previous one.
        viewGroup.removeAllViews();
        viewGroup.addView(nativeAdView);
    }
}
