/*
 * One class implements several callback interfaces. Each method casts the untyped owner to the
 * type it needs: SplashScreenActivity for the consent check, lf.c_2.a_2 for failures,
 * ScheduledFuture for task completion, TextFragment for fonts and HomeNewActivity for permission
 * errors. An instance therefore works only for the methods whose cast matches its owner. Any other
 * call throws ClassCastException.
 */
package app.listeners;

import android.widget.Toast;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.activities.SplashScreenActivity.RemoteConfigListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import app.assets.FontLoader;
import app.editor.fragments.TextFragment;
import app.runtime.ConfigStore;

public final class SplashConsentAdapter implements PermissionRequestErrorListener, ConfigStore.Listener, FontLoader.FontCallback, r8.e_2, r8.d_2 {
    public final Object owner;

    public SplashConsentAdapter(Object owner) {
        this.owner = owner;
    }

    public final void checkConsentAndLoad() {
        SplashScreenActivity activity = (SplashScreenActivity) this.owner;
        f8.l1_2 consent = activity.adManager.configSettings;
        boolean ready;
        // The ready flag is read under consent.c's lock, so a value written on another thread is
        // seen. Until it is set, status stays 0.
        synchronized (consent.c) {
            ready = consent.d;
        }
        int status;
        if (!ready) {
            status = 0;
        } else {
            // A missing key gives status 0, so ads are not initialised.
            status = consent.a.b.getInt("consent_status", 0);
        }
        // Ads are only initialised for these stored consent states
        if (status == 1 || status == 3) {
            activity.initAds();
        }
        f8.l1_2 privacyConsent = activity.adManager.configSettings;
        boolean privacyReady;
        synchronized (privacyConsent.c) {
            privacyReady = privacyConsent.d;
        }
        // The privacy requirement string is read only when ready, and defaults to "UNKNOWN" when
        // absent.
        if (privacyReady) {
            bc.k0_2.f(privacyConsent.a.b.getString("privacy_options_requirement_status", "UNKNOWN"));
        }
        cd.f_2.a_2 settingsBuilder = new cd.f_2.a_2();
        // The builder gets 0L before it is turned into settings.
        settingsBuilder.a(0L);
        cd.a_2 remoteConfig = activity.remoteConfig;
        cd.f_2 settings = new cd.f_2(settingsBuilder);
        Executor executor = remoteConfig.c;
        // The mc.k_2 task runs on remoteConfig's own executor. After it is queued,
        // RemoteConfigListener is attached to the result of a().
        r8.l_2.c(new mc.k_2(1, remoteConfig, settings), executor);
        activity.remoteConfig.a().c(new RemoteConfigListener(activity));
    }

    @Override
    public void onFailure(Exception e) {
        // b receives the exception before a is called.
        lf.c_2.a_2 emitter = (lf.c_2.a_2) this.owner;
        emitter.b(e);
        emitter.a();
    }

    /**
     * cancel(false) stops the owning future from starting but does not interrupt it if it is
     * already running.
     */
    @Override
    public final void c(r8.i_2 task) {
        ((ScheduledFuture) this.owner).cancel(false);
    }

    /**
     * Forwards font readiness unchanged to the owning TextFragment.
     */
    @Override
    public void onFontReady(boolean ready) {
        ((TextFragment) this.owner).onFontReady(ready);
    }

    /**
     * Reports a Dexter permission request error as a short toast on HomeNewActivity's application
     * context.
     */
    @Override
    public void onError(DexterError error) {
        Toast.makeText(((HomeNewActivity) this.owner).getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
