/*
 * On the splash screen's first global layout, reads the stored consent status. For statuses 1 and
 * 3 it either loads the splash banner or hides the ad view.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.caltetix.photo.editor.activities.SplashScreenActivity;
import app.dialog.PrefsHelper;
import ads.AdManager;

public final class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SplashScreenActivity activity;

    public SplashLayoutListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Layout callbacks can repeat, but getAndSet(true) returns false only the first time, so
        // the body runs once.
        if (!activity.adReady.getAndSet(true)) {
            f8.l1_2 consentInformation = activity.adManager.configSettings;
            boolean initialized;
            synchronized (consentInformation.c) {
                initialized = consentInformation.d;
            }
            // Until d is true the status falls back to 0, as it does for a missing consent_status
            // key; 0 leaves the ad view untouched.
            int consentStatus = initialized ? consentInformation.a.b.getInt("consent_status", 0) : 0;
            // The banner is only handled for consent status 1 or 3
            if (consentStatus == 1 || consentStatus == 3) {
                if (!PrefsHelper.getState() && AdManager.splashBannerEnabled) {
                    AdManager.loadBannerAd(activity, activity.adView, "splash");
                } else {
                    activity.adView.setVisibility(View.GONE);
                }
            }
        }
    }
}
