package com.caltetix.photo.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.LocaleManager;
import app.listeners.AdInitCompleteListener;
import app.listeners.AppStartupRunnable;
import app.listeners.SplashConsentAdapter;
import app.listeners.SplashLayoutListener;
import app.runtime.ConfigStore;
import app.runtime.ForwardingListener;
import config.RemoteConfig;

/**
 * The launcher. It asks for consent information, fetches the remote config, runs the splash ad
 * flow (AppStartupRunnable) and then opens the home screen, or on a first start, before the assets
 * are downloaded (is_assets_downloaded), DownloadAssetsActivity, which goes on to HomeNewActivity.
 */
public class SplashScreenActivity extends Activity {
    /** 0 while waiting, 1 once ads are initialised, 2 once the home screen is opened. */
    public static int splashState;
    public ConfigStore adManager;
    public cd.a_2 remoteConfig;
    public AdView adView;
    public final AtomicBoolean adReady = new AtomicBoolean(false);
    private boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashState = 0;
        adView = findViewById(R.id.adView);
        adManager = new ConfigStore(this);
        remoteConfig = RemoteConfig.getInstance();
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(this));
        adManager.configSettings.requestConsentInfoUpdate(this, new ForwardingListener(new SplashConsentAdapter(this)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    public void initAds() {
        splashState = 1;
        MobileAds.initialize(this, new AdInitCompleteListener());
    }

    public void openHomeScreen() {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        splashState = 2;
        boolean assetsDownloaded = getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("is_assets_downloaded", false);
        startActivity(new Intent(this, assetsDownloaded ? BabyHomeScreenActivity.class : DownloadAssetsActivity.class));
        finish();
    }

    /** Once the remote config is fetched, the splash ad flow runs. */
    public static final class RemoteConfigListener implements r8.d_2 {
        private final SplashScreenActivity activity;

        public RemoteConfigListener(SplashScreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void c(r8.i_2 task) {
            new Handler(Looper.getMainLooper()).post(new AppStartupRunnable(0, activity));
        }
    }
}
