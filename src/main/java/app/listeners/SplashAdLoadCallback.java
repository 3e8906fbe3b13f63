/*
 * Load callback for SplashScreenActivity. r, which receives an h_2, sets canShowAd, clears
 * isSplashAdShowing and calls openHomeScreen; t casts its argument to a_2, passes the
 * SplashAdCallback given to the constructor to its c method and then calls its d method with the
 * activity.
 */
package app.listeners;

import androidx.activity.result.c_2;

import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import p6.h_2;
import r6.a_2;

public final class SplashAdLoadCallback extends a_2.a_3 {

    public final SplashScreenActivity activity;
    public final c_2 listener;

    public SplashAdLoadCallback(SplashScreenActivity splashScreenActivity, SplashAdCallback splashAdCallback) {
        this.activity = splashScreenActivity;
        this.listener = splashAdCallback;
    }

    @Override
    public final void r(h_2 adError)  { AppOpenManager.canShowAd = true; AppOpenManager.isSplashAdShowing = false; activity.openHomeScreen(); }

    @Override
    public final void t(Object obj) {
        a_2 adLoader = (a_2) obj;
        final a_2 appOpenAdLoader = (a_2) adLoader;
        appOpenAdLoader.c(this.listener);
        appOpenAdLoader.d(activity);
    }
}
