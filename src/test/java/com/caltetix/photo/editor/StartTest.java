package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltetix.photo.editor.activities.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.AdManager;
import app.dialog.PrefsHelper;
import config.RemoteConfig;

/** J1: the app starts from its manifest and the splash reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashReachesHomeWithNoFillAndUnpaidUser() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoEditorApplication);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SplashScreenActivity splash = controller.get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertEquals("com.caltetix.photo.editor.activities.BabyHomeScreenActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(2, SplashScreenActivity.splashState);
        // The licence check ran at start and left the user unpaid.
        assertFalse(PrefsHelper.getState());
    }

    @Test
    public void remoteConfigValuesReachAdManagerAndPremiumTurnsAdsOff() {
        PhotoEditorApplication app = (PhotoEditorApplication) RuntimeEnvironment.getApplication();
        Map<String, String> values = new HashMap<>();
        values.put("show_ads", "true");
        values.put("show_splash_banner", "true");
        values.put("splash_screen_delay_seconds", "5");
        values.put("home_interstitial_ads", "1_3");
        values.put("app_open_ad_type", "1");
        RemoteConfig.getInstance().setDefaults(values);
        app.applyRemoteConfig();
        assertTrue(AdManager.adsEnabled);
        assertTrue(AdManager.splashBannerEnabled);
        assertEquals(5, AdManager.interstitialFrequency);
        assertEquals("1_3", AdManager.homeFrequency);
        assertEquals(1L, AdManager.appOpenSetting);

        PrefsHelper.setState(true);
        try {
            app.applyRemoteConfig();
            assertFalse(AdManager.adsEnabled);
        } finally {
            PrefsHelper.setState(false);
            RemoteConfig.getInstance().setDefaults(new HashMap<>());
        }
    }
}
