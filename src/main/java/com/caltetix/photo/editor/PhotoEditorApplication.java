/*
 * Application entry point that prepares shared state before any screen runs. It installs dex
 * support, turns on crash-report collection, stores a static instance and context, creates the
 * preferences singleton and starts remote configuration. applyRemoteConfig copies remote keys into
 * static AdManager fields that other code reads. It needs remoteConfig assigned and
 * PrefsHelper.instance created first, and onCreate meets this by calling it after both. onCreate
 * then starts an asynchronous fetch with an AppStartListener, creates the app-open manager,
 * applies the saved locale and sets up Parse.
 */
package com.caltetix.photo.editor;

import crash.CollectionGate;
import crash.ConnectivityReceiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.widget.w1_2;

import config.FetchSettings;
import config.RemoteConfig;

import com.caltetix.photo.editor.utils.AppOpenManager;
import com.parse.Parse;

import theme.NightModeHelper;

import dex.DexApplication;
import dex.DexInstaller;

import app.dialog.PrefsHelper;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import remote.ConfigCallable;

import tasks.OutcomeCallback;
import tasks.TaskUtil;

import ads.AdManager;
import ads.LicenseChecker;
import ads.LocaleManager;

import platform.CoreApp;

import reporting.CrashReporter;

import app.runtime.AppStartListener;

public class PhotoEditorApplication extends DexApplication {
    /**
     * Null until onCreate assigns RemoteConfig.getInstance(). applyRemoteConfig dereferences it,
     * so calling that method earlier fails.
     */
    public RemoteConfig remoteConfig;
    /**
     * Set in onCreate and never cleared, so it is still null while attachBaseContext runs.
     */
    public static PhotoEditorApplication instance;
    public Context appContext = null;
    public AppOpenManager appOpenManager;

    /**
     * Dex installation runs here, once the base context is attached and before onCreate, and runs
     * again at the start of onCreate.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DexInstaller.install(this);

    }

    /**
     * Returns null until onCreate has set instance and then appContext, and also returns null
     * between those two assignments.
     */
    public static Context getAppContext() {
        return instance != null ? instance.appContext : null;
    }

    /**
     * Copies remote keys into static AdManager fields in one pass: string keys become ad unit ids
     * and frequency settings, boolean keys become per-placement switches, and number keys fill
     * interstitialFrequency and appOpenSetting. Each call overwrites every field it assigns, so a
     * later call replaces the values an earlier one stored.
     */
    public final void applyRemoteConfig() {

        remoteConfig.getString("admob_app_id");
        AdManager.bannerAdId  = remoteConfig.getString("banner_ad_id");
        AdManager.splashBannerId  = remoteConfig.getString("banner_ad_id_splash");
        AdManager.homeBannerId  = remoteConfig.getString("banner_ad_id_home");
        AdManager.settingsBannerId = remoteConfig.getString("banner_ad_id_settings");

        AdManager.galleryBannerId 	 	= remoteConfig.getString("banner_ad_id_gallery");
        AdManager.storeBannerId = remoteConfig.getString("banner_ad_id_store");
        AdManager.editBannerId   	= remoteConfig.getString("banner_ad_id_edit");
        AdManager.templateBannerId   	= remoteConfig.getString("banner_ad_id_template");

        remoteConfig.getString("native_ads_id");
        AdManager.appExitNativeId    = remoteConfig.getString("native_ads_id_app_exit");
        AdManager.editExitNativeId = remoteConfig.getString("native_ads_id_edit_exit");
        AdManager.nativeAdIdFinalSave     	 = remoteConfig.getString("native_ads_id_save_final");
        AdManager.nativeAdIdTemplatesGrid     	 = remoteConfig.getString("native_ads_id_grid");
        AdManager.gridNativeAds		 = remoteConfig.getString("grid_native_ads");
        AdManager.nativeAdImageId     	 = remoteConfig.getString("native_ads_id_image");

        AdManager.interstitialAdId 	 = remoteConfig.getString("interstitial_ad_id");
        AdManager.splashInterstitialId 	 = remoteConfig.getString("interstitial_ad_id_splash");
        AdManager.homeInterstitialId   	= remoteConfig.getString("interstitial_ad_id_home");
        AdManager.storeInterstitialId   	= remoteConfig.getString("interstitial_ad_id_store");
        AdManager.templateInterstitialId 	 = remoteConfig.getString("interstitial_ad_id_template");
        AdManager.editorInterstitialId   	= remoteConfig.getString("interstitial_ad_id_edit_save");
        AdManager.galleryInterstitialId  	 = remoteConfig.getString("interstitial_ad_id_gallery");
        remoteConfig.getString("interstitial_ad_id_one");
        AdManager.rewardAdId   = remoteConfig.getString("reward_ads_id");

        remoteConfig.getString("in_app_button_text");

        AdManager.adsEnabled  = remoteConfig.getBoolean("show_ads");
        AdManager.nativeEnabled  	= remoteConfig.getBoolean("show_native_ads");
        AdManager.interstitialEnabled  	= remoteConfig.getBoolean("show_interstitial_ads");
        AdManager.bannerEnabled  	= remoteConfig.getBoolean("show_banner_ads");
        remoteConfig.getBoolean("show_reward_ads");
        AdManager.appOpenEnabled  	= remoteConfig.getBoolean("show_app_open_ads");
        AdManager.splashAdsEnabled  	= remoteConfig.getBoolean("app_open_interstitial_ad");
        AdManager.enableInAppReview  	= remoteConfig.getBoolean("enable_in_app_review");

        remoteConfig.getNumber("app_launch_tab");
        AdManager.defaultDarkMode  	= remoteConfig.getBoolean("default_dark_mode");
        AdManager.showBillingScreenOnStart  	= remoteConfig.getBoolean("show_billing_screen_on_start");
        AdManager.watermarkEnabled  	= remoteConfig.getBoolean("enable_watermark");
        AdManager.prismaEnabled  	= remoteConfig.getBoolean("enable_prisma");

        // The number is cast to int, so a fractional value such as 2.7 becomes 2, whereas
        // appOpenSetting below keeps the number uncast.
        AdManager.interstitialFrequency = (int) remoteConfig.getNumber("splash_screen_delay_seconds");

        AdManager.homeFrequency     	= remoteConfig.getString("home_interstitial_ads");
        AdManager.storeFrequency     	= remoteConfig.getString("store_interstitial_ads");
        AdManager.editorFrequency     	= remoteConfig.getString("edit_save_interstitial_ads");
        AdManager.templateFrequency     	= remoteConfig.getString("template_interstitial_ads");
        AdManager.galleryFrequency     	= remoteConfig.getString("gallery_interstitial_ads");
        AdManager.splashFrequency     	= remoteConfig.getString("app_open_interstitial_ads");

        AdManager.homeBannerEnabled       	= remoteConfig.getBoolean("show_home_page_banner");
        AdManager.storeBannerEnabled     	= remoteConfig.getBoolean("show_store_banner");
        AdManager.galleryAdsEnabled     	= remoteConfig.getBoolean("show_gallery_banner");
        AdManager.editorBannerEnabled     	= remoteConfig.getBoolean("show_editor_banner");
        AdManager.settingsAdsEnabled    		= remoteConfig.getBoolean("show_settings_banner");
        AdManager.splashBannerEnabled    	= remoteConfig.getBoolean("show_splash_banner");
        remoteConfig.getBoolean("show_template_banner");

        AdManager.appOpenSetting = remoteConfig.getNumber("app_open_ad_type");

        AdManager.skipPremiumWithRewardAd = remoteConfig.getBoolean("skip_premium_with_reward_ad");

        // Runs last so that a premium user always ends with adsEnabled false, whatever show_ads
        // returned. If this moves above the show_ads read, the remote value could switch ads back
        // on.
        if(PrefsHelper.getState()) {
            AdManager.adsEnabled  	= false;
        }
    }


    @Override
    public final void onCreate() {
        super.onCreate();

        DexInstaller.install(this);

        // Enable crash report collection and store the choice in preferences
        CrashReporter crashReporter = CoreApp.getInstance().getComponent(CrashReporter.class);
        if (crashReporter == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        ConnectivityReceiver reporterCore = crashReporter.core;
        // The choice is the constant TRUE, so fromManifest is cleared, resolved becomes TRUE
        // without reading the manifest flag, and the preference key is written as true instead of
        // being removed.
        Boolean enabled = Boolean.TRUE;
        CollectionGate gate = reporterCore.collectionGate;
        // Holding the gate's lock keeps the enabled field and the stored preference changing
        // together for any other code that synchronizes on the gate.
        synchronized (gate) {
            if (enabled != null) {
                gate.fromManifest = false;
            }
            Boolean resolved;
            if (enabled != null) {
                resolved = enabled;
            } else {
                CoreApp app = gate.app;
                app.ensureActive();
                resolved = gate.readManifestFlag(app.context);
            }
            gate.enabled = resolved;
            SharedPreferences.Editor editor = gate.prefs.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // Keeps readyTask in step with the flag. When enabled, it is completed only once, so
            // anything waiting on it proceeds. When disabled after completion, it is replaced with
            // a fresh, uncompleted task, so later waiters wait again.
            synchronized (gate.taskLock) {
                if (gate.isEnabled()) {
                    if (!gate.readyTaskDone) {
                        gate.readyTask.complete(null);
                        gate.readyTaskDone = true;
                    }
                } else if (gate.readyTaskDone) {
                    gate.readyTask = new OutcomeCallback<>();
                    gate.readyTaskDone = false;
                }
            }
        }
        instance = this;
        appContext = getApplicationContext();

        // The preferences singleton is created here so that applyRemoteConfig, which consults
        // PrefsHelper.getState, can run later in this method.
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = new PrefsHelper(appContext);
        }

        instance = this;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new LicenseChecker(appContext);


        CoreApp.initialize(instance);

        int nightMode = NightModeHelper.defaultMode;
        int widgetFlag = w1_2.a;


        (remoteConfig = RemoteConfig.getInstance()).initialize();

        FetchSettings.Builder configSettingsBuilder = new FetchSettings.Builder();
        if (PrefsHelper.instance == null) {
            PrefsHelper.instance = new PrefsHelper(appContext);
        }
        // An interval of 0 goes into the FetchSettings built next, which ConfigCallable receives
        // through TaskUtil.call together with the config's own executor.
        configSettingsBuilder.setMinimumFetchInterval(0L);
        RemoteConfig config = remoteConfig;
        FetchSettings configSettings = new FetchSettings(configSettingsBuilder);
        Executor executor = config.executor;
        TaskUtil.call(new ConfigCallable(1, config, configSettings), executor);



        // Runs before the fetch below is started, so AdManager gets the values remoteConfig holds
        // at this point.
        applyRemoteConfig();



        // Start async fetch
        remoteConfig.fetch().addListener(new AppStartListener(this));
        appOpenManager = new AppOpenManager(this);

        LocaleManager.applySavedLocale(getApplicationContext());

        // Any exception from Parse setup is discarded, so a failure there does not stop
        // application startup.
        try { Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .server("https://backend.example/parse/")
                .build()); } catch (Exception ignored) {}

    }


}
