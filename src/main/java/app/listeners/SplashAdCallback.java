/*
 * Overrides c_2 for SplashScreenActivity: q and s both set canShowAd, clear isSplashAdShowing and
 * call openHomeScreen, so the activity leaves the same way on either path; u only sets
 * isSplashAdShowing.
 */
package app.listeners;

import androidx.activity.result.c_2;

import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class SplashAdCallback extends c_2 {

    public final SplashScreenActivity activity;

    public SplashAdCallback(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public final void q()     { AppOpenManager.canShowAd = true; AppOpenManager.isSplashAdShowing = false; activity.openHomeScreen(); }

    @Override
    public final void s() { AppOpenManager.canShowAd = true; AppOpenManager.isSplashAdShowing = false; activity.openHomeScreen(); }

    @Override
    public final void u() {
        AppOpenManager.isSplashAdShowing=true;
    }
}
