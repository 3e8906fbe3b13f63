/*
 * Splash-screen ad callback: a loaded result is handed to DelayedAdRunnable after a delay, and an
 * error opens the home screen at once. Both paths end by opening the home screen.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import ads.AdManager;
import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;

public final class SplashAdCallback2 extends z6.b_2 {
    public final SplashScreenActivity activity;
    public final androidx.activity.result.c_2 callback;

    public SplashAdCallback2(SplashScreenActivity splashScreenActivity, AppOpenAdCallback appOpenAdCallback) {
        this.activity = splashScreenActivity;
        this.callback = appOpenAdCallback;
    }

    @Override
    public final void t(Object obj) {
        z6.a_2 loadedAd = (z6.a_2) obj;
        // The delay is AdManager.interstitialFrequency in seconds: 3 waits 3000 ms. Using the main
        // looper runs the step on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedAdRunnable(this, loadedAd),
                ((long) AdManager.interstitialFrequency) * 1000);
    }

    @Override
    public final void r(p6.h_2 adError) {
        AppOpenManager.isLoading = true;
        this.activity.openHomeScreen();
    }
}
