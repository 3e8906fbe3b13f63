/*
 * Logs each banner event under BANNER_AD through AnalyticsTracker and toggles the banner
 * container: hidden with GONE when loading fails, made visible once an ad loads.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class BannerAdListener extends p6.c_2 {

    public final AnalyticsTracker adEvents;
    /**
     * Declared as a ViewGroup but given the AdView from loadBannerAd, the same view the banner is
     * added into.
     */
    public final ViewGroup bannerContainer;

    public BannerAdListener(AnalyticsTracker analytics, AdView bannerContainer) {
        this.adEvents = analytics;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public final void c() {
        adEvents.logClick("BANNER_AD", "IMPRESSION");
    }

    @Override
    public final void q0() {
        adEvents.logClick("BANNER_AD", "CLICKED");
    }

    @Override
    public final void a() {
        adEvents.logClick("BANNER_AD", "CLOSE");
    }

    @Override
    public final void b(p6.h_2 loadAdError) {
        adEvents.logClick("BANNER_AD", "LOAD_FAIL");
        // The catch means a failure to change visibility is printed and does not stop the
        // callback.
        try {
            // Hide banner area when an ad fails to load.
            bannerContainer.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void f() {
        adEvents.logClick("BANNER_AD", "OPEN");
    }

    @Override
    public final void d() {
        adEvents.logClick("BANNER_AD", "LOAD");
        try {
            // Make banner area visible once it's ready.
            bannerContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
