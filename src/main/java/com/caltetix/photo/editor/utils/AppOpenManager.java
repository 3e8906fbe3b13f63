/*
 * Loads an app-open ad object and hands it an activity when one resumes. The constructor registers
 * for activity lifecycle callbacks, so each resume runs onActivityResumed. That method either
 * hands the held object an AppOpenCallback and the activity, when mayShow passes, or starts
 * fetchAd. fetchAd fills the static appOpenAd, and isLoading keeps loads from overlapping. The
 * static flags are shared with any code that sets them.
 */
package com.caltetix.photo.editor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.AdRequest;

import ads.AdManager;
import ads.AppOpenCallback;
import app.dialog.PrefsHelper;

/**
 * Loads an app-open ad and shows it when the app comes back to the foreground. The static flags
 * are set by the screens and ad callbacks around their own full-screen flows; any of them being set
 * keeps the app-open ad from showing over those flows.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so all instances share one held object; while it is non-null, fetchAd returns
     * without loading.
     */
    public static r6.a_2 appOpenAd;
    /**
     * mayShow reads every flag here except isLoading, splashSkipped, dialogDismissed and
     * hasShownAd; those that start true must stay true, and the rest false, for it to pass. Of
     * these, only isLoading is written in this class.
     */
    public static boolean isShowingAd, isLoading, canShowAd = true, showAdOnResume = true,
            splashSkipped, isSplashAdShowing, fullScreenAdActive, f, adShowing, isShowing,
            isAdShowing, isRewardedAdShowing, skipAppOpen, suppressAppOpen, suppressAppOpenAd,
            dialogDismissed, hasShownAd, allowShow = true, enabled = true, appOpenAdEnabled = true;

    private final Application application;
    private Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        // From here on, every activity's resume and destroy reach this object; nothing in this
        // class unregisters it.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // The held-object and isLoading checks stop repeated resumes from starting a second load.
        // PrefsHelper.getState() returning true, or either AdManager switch being off, also blocks
        // loading.
        if (appOpenAd != null || isLoading || PrefsHelper.getState() || !AdManager.adsEnabled || !AdManager.appOpenEnabled) {
            return;
        }
        // Set before the request, so resumes while it runs do not start another one.
        isLoading = true;
        r6.a_2.b(application, application.getString(R.string.app_open_ads), new AdRequest(new AdRequest.Builder()),
                new r6.a_2.a_3() {
                    @Override
                    public void t(Object ad) {
                        // Both callbacks clear isLoading; without that, fetchAd would refuse every
                        // later call after the first attempt.
                        isLoading = false;
                        appOpenAd = (r6.a_2) ad;
                    }

                    @Override
                    public void r(p6.h_2 error) {
                        isLoading = false;
                    }
                });
    }

    private boolean mayShow() {
        // Every condition must hold. For example, a held object with only isRewardedAdShowing set
        // still fails, and the resume falls through to fetchAd.
        return appOpenAd != null && canShowAd && showAdOnResume && allowShow && enabled && appOpenAdEnabled
                && !isShowingAd && !isSplashAdShowing && !fullScreenAdActive && !f && !adShowing && !isShowing
                && !isAdShowing && !isRewardedAdShowing && !skipAppOpen && !suppressAppOpen && !suppressAppOpenAd
                && !PrefsHelper.getState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (mayShow()) {
            // Attaches a new AppOpenCallback holding this manager, then passes the resumed
            // activity to d.
            appOpenAd.c(new AppOpenCallback(this));
            appOpenAd.d(currentActivity);
        } else {
            // A resume that cannot show still starts a fetch (guarded inside fetchAd), so a later
            // resume may find an object ready.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when it is this same activity, so a late destroy of an older
        // screen does not drop the newer one.
        if (currentActivity == activity) currentActivity = null;
    }
}
