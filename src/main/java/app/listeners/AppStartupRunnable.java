/*
 * Runs one of two start-up jobs, chosen by kind, on whatever thread it is posted to. Kind 0
 * settles the splash screen's ad. When every gating flag allows it, it builds an AdRequest and
 * passes it, an ad id and a callback chain to z6.a_2.b or r6.a_2.b. Otherwise it marks the splash
 * as skipped and opens the home screen. Any other kind builds a top-level timing entry from an
 * AppStartTrace, attaches three sub-entries and a session taken from the trace, and hands the
 * result to the trace's b.c with FOREGROUND_BACKGROUND.
 */
package app.listeners;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.perf.metrics.AppStartTrace;
import ads.AdManager;
import app.dialog.PrefsHelper;

import java.util.ArrayList;

public final class AppStartupRunnable implements Runnable {
    /**
     * kind picks the branch in run. 0 casts target to SplashScreenActivity, and any other value
     * casts it to AppStartTrace, so a mismatched pair fails with ClassCastException.
     */
    private final int kind;
    private final Object target;

    public AppStartupRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                SplashScreenActivity splashActivity = (SplashScreenActivity) target;
                int state = SplashScreenActivity.splashState;
                // appOpenSetting equal to 1 takes the app-open path further down; any other value
                // takes the interstitial path here.
                if (AdManager.appOpenSetting != 1L) {
                    if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.interstitialEnabled && AdManager.splashAdsEnabled) {
                        AdRequest request = new AdRequest(new AdRequest.Builder());
                        // loadAdIds runs before AdManager.splashInterstitialId is read as an
                        // argument on the next line.
                        AdManager.loadAdIds(splashActivity);
                        z6.a_2.b(splashActivity, AdManager.splashInterstitialId, request, new SplashAdCallback2(splashActivity, new AppOpenAdCallback()));
                        return;
                    }
                    // Any failed gate skips the ad: splashSkipped is set before openHomeScreen is
                    // called, and the app-open path below does the same.
                    AppOpenManager.splashSkipped = true;
                    splashActivity.openHomeScreen();
                    return;
                }
                if (!PrefsHelper.getState() && AdManager.adsEnabled && AdManager.appOpenEnabled && AdManager.splashAdsEnabled) {
                    SplashAdLoadCallback loadCallback = new SplashAdLoadCallback(splashActivity, new SplashAdCallback(splashActivity));
                    AdManager.loadAdIds(splashActivity);
                    AdRequest request = new AdRequest(new AdRequest.Builder());
                    r6.a_2.b(splashActivity, splashActivity.getResources().getString(R.string.app_open_ads), request, loadCallback);
                    return;
                }
                AppOpenManager.splashSkipped = true;
                splashActivity.openHomeScreen();
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) target;
                AppStartTrace instance = AppStartTrace.K;
                ad.m_2.a_2 startBuilder = ad.m_2.V();
                startBuilder.z("_as");
                startBuilder.x(appStartTrace.h.a);
                zc.j_2 startTimestamp = appStartTrace.h;
                zc.j_2 endTimestamp = appStartTrace.y;
                // Each value is a difference of b fields. For example, h.b = 1000 and y.b = 4000
                // give the top-level entry 3000.
                startBuilder.y(endTimestamp.b - startTimestamp.b);
                // The three sub-entries chain h to i, i to x and x to y, so their differences add
                // up to the y minus h value set above.
                ArrayList<ad.m_2> subtraceList = new ArrayList<>(3);
                ad.m_2.a_2 callbackBuilder = ad.m_2.V();
                callbackBuilder.z("_astui");
                callbackBuilder.x(appStartTrace.h.a);
                zc.j_2 callbackStart = appStartTrace.h;
                zc.j_2 callbackEnd = appStartTrace.i;
                callbackBuilder.y(callbackEnd.b - callbackStart.b);
                subtraceList.add((ad.m_2) callbackBuilder.r());
                ad.m_2.a_2 frameBuilder = ad.m_2.V();
                frameBuilder.z("_astfd");
                frameBuilder.x(appStartTrace.i.a);
                zc.j_2 frameStart = appStartTrace.i;
                zc.j_2 frameEnd = appStartTrace.x;
                frameBuilder.y(frameEnd.b - frameStart.b);
                subtraceList.add((ad.m_2) frameBuilder.r());
                ad.m_2.a_2 interactiveBuilder = ad.m_2.V();
                interactiveBuilder.z("_asti");
                interactiveBuilder.x(appStartTrace.x.a);
                zc.j_2 interactiveStart = appStartTrace.x;
                zc.j_2 interactiveEnd = appStartTrace.y;
                interactiveBuilder.y(interactiveEnd.b - interactiveStart.b);
                subtraceList.add((ad.m_2) interactiveBuilder.r());
                startBuilder.t();
                ad.m_2.F(startBuilder.b, subtraceList);
                ad.k_2 session = appStartTrace.H.a();
                startBuilder.t();
                ad.m_2.H(startBuilder.b, session);
                appStartTrace.b.c(startBuilder.r(), ad.d_2.FOREGROUND_BACKGROUND);
                return;
        }
    }
}
