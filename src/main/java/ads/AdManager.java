/*
 * Holds the ad configuration in static fields and uses it to request native, banner, interstitial
 * and rewarded ads. Each loader picks an ad unit id from a placement string, falling back to a
 * default id. It logs events through AnalyticsTracker and hands results to listener classes such
 * as MediationAdPlacer, NativeAdPlacer, BannerAdListener and IntentAdLoadCallback. The
 * interstitial methods combine static per-placement counters with a frequency string to decide
 * whether an ad precedes the next activity. They raise AppOpenManager.fullScreenAdActive and lower
 * it on each branch where no ad is presented. Nothing in this class assigns the enable flags'
 * remote values, frequency strings or placement ids, so these must be set before the methods run;
 * loadAdIds fills only the default ids.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.dialog.PrefsHelper;

import java.util.Locale;
import java.util.Objects;

import w6.z2_2;

import z7.em;
import z7.kw;
import z7.q20;
import z7.sl1;
import z7.u20;

/**
 * Every member is static, so configuration and counters are process-wide and shared by every
 * caller.
 */
public final class AdManager {

    // Remote config state
    public static String version = "1_1_4";
    public static long adRetryCount = 2;
    /**
     * Master switch: when false, both native loaders, both interstitial methods and loadBannerAd
     * skip their ads; showRewardedAd does not read it.
     */
    public static boolean adsEnabled = true;
    public static boolean nativeEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean appOpenEnabled = true, bannerEnabled = true, rewardEnabled = true,
            updateDialogEnabled = false, forceUpdateEnabled = false, testAdsEnabled = false,
            splashAdsEnabled = true, homeAdsEnabled = true, collapsibleBannerEnabled = false,
            editorAdsEnabled = true, templateAdsEnabled = true, galleryAdsEnabled = true,
            storeAdsEnabled = true, saveAdsEnabled = true, settingsAdsEnabled = true;

    /**
     * Counters are incremented by the interstitial methods and never reset in this class, so they
     * grow for the life of the process; "editor", "save" and showInterstitialForResult all advance
     * editorCount.
     */
    public static int homeCount = 0, editorCount = 0,
            templateCount = 0, galleryCount = 0, storeCount = 0, splashCount = 0;

    // Frequencies in the form "enabled_every", e.g. "1_3"
    public static String homeFrequency, editorFrequency, templateFrequency,
            galleryFrequency, storeFrequency, splashFrequency;

    public static int interstitialFrequency = 3;

    public static String gridNativeAds;
    public static long appOpenSetting;
    public static boolean defaultDarkMode, enableInAppReview, showBillingScreenOnStart, watermarkEnabled,
            prismaEnabled, homeBannerEnabled, storeBannerEnabled, editorBannerEnabled, splashBannerEnabled,
            skipPremiumWithRewardAd;

    // Ad unit ids
    public static String bannerAdId, splashBannerId, homeBannerId, settingsBannerId,
            galleryBannerId, nativeAdIdTemplatesGrid, nativeAdIdFinalSave,
            storeBannerId, editBannerId, templateBannerId, interstitialAdId,
            editorInterstitialId, templateInterstitialId,
            splashInterstitialId, galleryInterstitialId,
            rewardAdId, nativeAdImageId,
            appExitNativeId, editExitNativeId, storeInterstitialId, homeInterstitialId;

    // ------------------------------------------------------------------------
    // Native ad with placement routing
    // ------------------------------------------------------------------------
    public static void loadNativeAd(Context context, final FrameLayout adFrame,
                                    String adPlacement, boolean showMedia) {
        // The whole body is wrapped, so any exception, such as a null adPlacement in the switch,
        // is printed and the call returns without loading.
        try {
            if (!adsEnabled || !nativeEnabled) return;

            // Default for any placement not matched below; the switch is case-sensitive, so
            // "Final_Save" also falls back to nativeAdImageId.
            String mNativeId = nativeAdImageId;
            switch (adPlacement) {
                case "templates_grid":
                    mNativeId = nativeAdIdTemplatesGrid;
                    break;
                case "app_exit":
                    mNativeId = appExitNativeId;
                    break;
                case "edit_exit":
                    mNativeId = editExitNativeId;
                    break;
                case "final_save":
                    mNativeId = nativeAdIdFinalSave;
                    break;
            }

            // One tracker per call, shared by MediationAdPlacer and the failure listener so both
            // report through the same instance.
            final AnalyticsTracker tracker = new AnalyticsTracker(context);
            tracker.logClick("NATIVE_AD", "LOAD");

            p6.d_2.a_2 builder = new p6.d_2.a_2(context, mNativeId);
            builder.b(new MediationAdPlacer(adPlacement, context, showMedia, tracker, adFrame));
            try {
                // If the RemoteException is thrown, it is passed to u20.h with a message and the
                // request below still goes ahead.
                builder.b.Y0(new em(4, false, -1, false, 1, null, false, 0, 0, false));
            } catch (RemoteException e) {
                u20.h("Failed to specify native ad options", e);
            }
            // This failure listener only logs, leaving adFrame as it was, unlike NativeAdListener,
            // which hides its view.
            builder.c(new p6.c_2() {
                @Override
                public final void b(p6.h_2 adError) {
                    Log.e("adload", "adload faild $error");
                    tracker.logClick("NATIVE_AD", "LOAD_FAIL");
                }
            });

            builder.a().a(new AdRequest(new AdRequest.a_2()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------------
    // Native ad inflated into a FrameLayout
    // ------------------------------------------------------------------------
    public static void loadNativeAdInto(Context context, final FrameLayout nativeFrame) {
        try {
            if (!adsEnabled || !nativeEnabled) return;

            // Same flow as loadNativeAd, but the id is always nativeAdIdFinalSave, binding goes
            // through NativeAdPlacer and failures go to NativeAdLoadCallback.
            String mNativeId = nativeAdIdFinalSave;

            final AnalyticsTracker tracker = new AnalyticsTracker(context);
            tracker.logClick("NATIVE_AD", "LOAD");

            p6.d_2.a_2 builder = new p6.d_2.a_2(context, mNativeId);
            builder.b(new NativeAdPlacer(context, tracker, nativeFrame));
            try {
                builder.b.Y0(new em(4, false, -1, false, 1, null, false, 0, 0, false));
            } catch (RemoteException e) {
                u20.h("Failed to specify native ad options", e);
            }
            builder.c(new NativeAdLoadCallback(tracker));

            builder.a().a(new AdRequest(new AdRequest.a_2()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch ends by calling startActivity with intent; when an ad is due it is presented
     * after that start, so context must be an Activity for the cast on success.
     */
    public static void showInterstitialThenStart(Context context, String showAd, Intent intent) {
        // Raised before the loading dialog appears; the no-ad branches and the load failure lower
        // it, and SaveInterstitialCallback lowers it after a shown ad.
        AppOpenManager.fullScreenAdActive = true;

        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        // Ads are skipped when the PrefsHelper state is true (LicenseChecker sets it when the
        // licensed product is found) or when either switch is off.
        if (!PrefsHelper.getState() && adsEnabled && interstitialEnabled) {

            // The count is bumped before the check, so the first call for a placement tests count
            // 1.
            if (showAd.equalsIgnoreCase("home")) homeCount++;
            else if (showAd.equalsIgnoreCase("editor")) editorCount++;
            else if (showAd.equalsIgnoreCase("save")) editorCount++;
            else if (showAd.equalsIgnoreCase("template")) templateCount++;
            else if (showAd.equalsIgnoreCase("gallery")) galleryCount++;
            else if (showAd.equalsIgnoreCase("store")) storeCount++;
            else if (showAd.equalsIgnoreCase("splash")) splashCount++;

            String freq;
            int count;
            if (showAd.equalsIgnoreCase("home")) { freq = homeFrequency; count = homeCount; }
            else if (showAd.equalsIgnoreCase("editor")) { freq = editorFrequency; count = editorCount; }
            else if (showAd.equalsIgnoreCase("save")) { freq = editorFrequency; count = editorCount; }
            else if (showAd.equalsIgnoreCase("splash")) { freq = splashFrequency; count = splashCount; }
            else if (showAd.equalsIgnoreCase("template")) { freq = templateFrequency; count = templateCount; }
            else if (showAd.equalsIgnoreCase("gallery")) { freq = galleryFrequency; count = galleryCount; }
            else if (showAd.equalsIgnoreCase("store")) { freq = storeFrequency; count = storeCount; }
            else { freq = "0_0"; count = 0; }

            // freq is "enabled_every". With "1_3", x is true and y = count % 3, so an ad is tried
            // on the 3rd, 6th, 9th call. A first part "0" disables the placement, and a second
            // part 0 forces y to 1, so no ad. Unknown placements use "0_0" and never show one.
            String f[] = freq.split("_");
            boolean x = !f[0].equalsIgnoreCase("0");
            int y = ((Integer.parseInt(f[1]) == 0) ? 1 : (count % Integer.parseInt(f[1])));

            if (x && (y == 0)) {
                String interstitialToShow;
                final AnalyticsTracker tracker = new AnalyticsTracker(context);
                AdRequest adRequest = new AdRequest(new AdRequest.a_2());
                // This switch matches exact lowercase names while the counting above ignores case;
                // any other name gets interstitialAdId.
                switch (showAd) {
                    case "home":
                        interstitialToShow = homeInterstitialId;
                        break;
                    case "splash":
                        interstitialToShow = splashInterstitialId;
                        break;
                    case "template":
                        interstitialToShow = templateInterstitialId;
                        break;
                    case "editor":
                        interstitialToShow = editorInterstitialId;
                        break;
                    case "save":
                        interstitialToShow = editorInterstitialId;
                        break;
                    case "gallery":
                        interstitialToShow = galleryInterstitialId;
                        break;
                    case "store":
                        interstitialToShow = storeInterstitialId;
                        break;
                    default:
                        interstitialToShow = interstitialAdId;
                        break;
                }

                // The load is asynchronous; the loading dialog stays up until one of the two
                // callbacks runs.
                z6.a_2.b(context, interstitialToShow, adRequest, new z6.b_2() {
                    @Override
                    public final void t(Object loadedAd) {
                        z6.a_2 interstitialAd = (z6.a_2) loadedAd;
                        try {
                            // Order is dismiss, start the next activity, attach
                            // SaveInterstitialCallback, then present over the calling Activity. If
                            // the cast throws, the activity has already started and the catch only
                            // lowers the flag.
                            androidx.activity.result.c_2 saveCb = new SaveInterstitialCallback(tracker);
                            dialog.dismiss();
                            context.startActivity(intent);
                            interstitialAd.c(saveCb);
                            interstitialAd.e((Activity) context);
                        } catch (Exception e) {
                            AppOpenManager.fullScreenAdActive = false;
                        }
                    }

                    @Override
                    public final void r(p6.h_2 loadAdError) {
                        // On load failure the navigation still happens, just without an ad.
                        AppOpenManager.fullScreenAdActive = false;
                        dialog.dismiss();
                        context.startActivity(intent);
                    }
                });

            } else {
                dialog.dismiss();
                context.startActivity(intent);
                AppOpenManager.fullScreenAdActive = false;
            }
        } else {
            dialog.dismiss();
            context.startActivity(intent);
            AppOpenManager.fullScreenAdActive = false;
        }
    }

    /**
     * Editor-only variant for startActivityForResult that shares editorCount and editorFrequency
     * with showInterstitialThenStart. With "1_2", alternating calls between the two methods show
     * an ad on every second call overall.
     */
    public static void showInterstitialForResult(Activity activity, Intent intent, int requestCode) {
        AppOpenManager.fullScreenAdActive = true;

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        if (!PrefsHelper.getState() && adsEnabled && interstitialEnabled) {

            editorCount++;
            String f[] = editorFrequency.split("_");
            boolean x = !f[0].equalsIgnoreCase("0");
            int y = ((Integer.parseInt(f[1]) == 0) ? 1 : (editorCount % Integer.parseInt(f[1])));

            if (x && (y == 0)) {
                final AnalyticsTracker tracker = new AnalyticsTracker(activity);
                AdRequest adRequest = new AdRequest(new AdRequest.a_2());
                String interstitialToShow = editorInterstitialId;

                // IntentAdLoadCallback takes over dismissing the dialog, starting the activity for
                // a result and presenting the ad.
                z6.a_2.b(activity, interstitialToShow, adRequest, new IntentAdLoadCallback(tracker, dialog, activity, intent, requestCode));

            } else {
                dialog.dismiss();
                activity.startActivityForResult(intent, requestCode);
                AppOpenManager.fullScreenAdActive = false;
            }
        } else {
            dialog.dismiss();
            activity.startActivityForResult(intent, requestCode);
            AppOpenManager.fullScreenAdActive = false;
        }
    }

    /**
     * Requests a rewarded ad on every call, with no check of adsEnabled, rewardEnabled or the
     * PrefsHelper state.
     */
    public static void showRewardedAd(Activity activity, final androidx.activity.result.c_2 launcher, String type) {
        AppOpenManager.fullScreenAdActive = true;

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        String mAdUnitId;
        // Lowercased with Locale.ROOT, so "Store" and "STORE" both pick the store unit from
        // resources; "all" picks the premium unit, anything else rewardAdId.
        switch (type.toLowerCase(Locale.ROOT)) {
            case "store":
                mAdUnitId = activity.getResources().getString(R.string.reward_ads_store);
                break;
            case "all":
                mAdUnitId = activity.getResources().getString(R.string.reward_ads_premium);
                break;
            default:
                mAdUnitId = rewardAdId;
                break;
        }

        AdRequest adRequest = new AdRequest(new AdRequest.a_2());

        g7.b_2.b(activity, mAdUnitId, adRequest,
                new z6.b_2() {
                    @Override
                    public final void t(Object loadedAd) {
                        g7.b_2 rewardedAd = (g7.b_2) loadedAd;
                        rewardedAd.c(launcher);
                        dialog.dismiss();
                        rewardedAd.d(activity, new RewardEarnedListener());
                    }

                    @Override
                    public final void r(p6.h_2 loadAdError) {
                        // On failure the flag is lowered and a short toast is shown; unlike the
                        // interstitial paths, no navigation follows.
                        dialog.dismiss();
                        AppOpenManager.fullScreenAdActive = false;
                        Toast.makeText(activity, "Ad not available", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds an AdView sized to the container width and adds it to adContainerView, or hides the
     * container when banners are off.
     */
    public static void loadBannerAd(Activity activity, final AdView adContainerView,
                                    String placement) {

        String transeId = bannerAdId;
        // Unknown placements keep bannerAdId.
        switch (placement.toLowerCase(Locale.ROOT)) {
            case "edit": transeId = editBannerId; break;
            case "home": transeId = homeBannerId; break;
            case "gallery": transeId = galleryBannerId; break;
            case "template": transeId = templateBannerId; break;
            case "store": transeId = storeBannerId; break;
            case "splash": transeId = splashBannerId; break;
            case "settings": transeId = settingsBannerId; break;
        }
        // A matched placement whose id is null or empty also falls back; for example, "home" falls
        // back while homeBannerId is unset.
        if (transeId == null || transeId.equalsIgnoreCase("")) transeId = bannerAdId;

        // The container is set GONE so it takes no layout space, and no AdView is created.
        if (!adsEnabled || !bannerEnabled || PrefsHelper.getState()) {
            adContainerView.setVisibility(View.GONE);
            return;
        }

        final AnalyticsTracker tracker = new AnalyticsTracker(activity);

        p6.g adView = new AdView(activity);

        // Anchored adaptive banner size for the container width
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Uses the container width once it has been laid out; 0 (not yet measured) falls back to
        // the full screen width. Pixels become dp, so 1080 px at density 3.0 gives adWidth 360.
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        p6.e_2 invalidSize = p6.e_2.i;
        sl1 clientUtil = q20.b;
        // Screen height in dp comes from the application resources when present; -1 marks it
        // unknown and selects the preset size below.
        Resources resources = (activity.getApplicationContext() != null
                ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int displayHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            displayHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            displayHeight = -1;
        }

        p6.e_2 bannerAdSize;
        if (displayHeight == -1) {
            bannerAdSize = p6.e_2.q;
        } else {
            // Height in dp, capped at 15% of the screen (at most 90) and at least 50
            int maxHeight = Math.min(90, Math.round(displayHeight * 0.15F));
            int adHeight;
            // Tiers by width in dp: above 655 scales 728x90, 633–655 is 81, 527–632 scales 468x60,
            // 433–526 is 68, and anything smaller scales 320x50. For example, 360 gives
            // round(56.25) = 56, and 800 gives 99.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            // On a 640 dp screen maxHeight is min(90, 96) = 90, so 360 becomes 360x56. On a 300 dp
            // screen maxHeight is 45, but the floor of 50 wins.
            bannerAdSize = new p6.e_2(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
        }
        bannerAdSize.d = true;

        adView.setAdSize(bannerAdSize);
        adView.setAdUnitId(transeId);

        AdRequest adRequest = new AdRequest(new AdRequest.a_2());
        adView.a(adRequest);

        // BannerAdListener shows or hides adContainerView as the load succeeds or fails.
        adView.setAdListener(new BannerAdListener(tracker, adContainerView));

        adContainerView.addView(adView);
    }

    // ------------------------------------------------------------------------
    // Binds a loaded native ad to its view
    // ------------------------------------------------------------------------
    public static void populateNativeAdView(kw nativeAd, NativeAdView adView,
                                            boolean showMedia) {
        // Each lookup passes through requireNonNull. A view missing from the layout throws, and
        // the outer catch prints it, so binding stops at that step and the later steps are
        // skipped.
        try {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            // With showMedia false the media view is hidden, yet it still receives the media
            // content below.
            if (!showMedia) {
                View mv = adView.getMediaView();
                Objects.requireNonNull(mv);
                mv.setVisibility(View.GONE);
            }

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) Objects.requireNonNull(adView.getHeadlineView()))
                    .setText(nativeAd.d());

            MediaView mv = adView.getMediaView();
            Objects.requireNonNull(mv);
            z2_2 mContent = nativeAd.g();
            Objects.requireNonNull(mContent);
            mv.setMediaContent(mContent);

            // Missing call-to-action text hides the button with INVISIBLE, which keeps its space,
            // while a missing icon below uses GONE, which removes it.
            if (nativeAd.c() == null) {
                View cta = adView.getCallToActionView();
                Objects.requireNonNull(cta);
                cta.setVisibility(View.INVISIBLE);
            } else {
                View cta = adView.getCallToActionView();
                Objects.requireNonNull(cta);
                cta.setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
            }

            if (nativeAd.c == null) {
                View icon = adView.getIconView();
                Objects.requireNonNull(icon);
                icon.setVisibility(View.GONE);
            } else {
                View icon = adView.getIconView();
                Objects.requireNonNull(icon);
                ((ImageView) icon).setImageDrawable(nativeAd.c.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Price, store and star views are hidden on every call, whatever the ad supplies.
            View priceView = adView.getPriceView();
            Objects.requireNonNull(priceView);
            priceView.setVisibility(View.INVISIBLE);
            View storeView = adView.getStoreView();
            Objects.requireNonNull(storeView);
            storeView.setVisibility(View.INVISIBLE);
            View starView = adView.getStarRatingView();
            Objects.requireNonNull(starView);
            starView.setVisibility(View.INVISIBLE);

            // Assigned only after every asset view has been registered and filled.
            adView.setNativeAd(nativeAd);

            p6.m_2 vc = nativeAd.g().a();
            boolean isVideo;
            // Whether the media is video is read while holding the lock on vc.a; only video media
            // gets the empty NoOpVideoCallback.
            synchronized (vc.a) {
                isVideo = vc.b != null;
            }
            if (isVideo) {
                vc.a(new NoOpVideoCallback());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the default ad unit ids from string resources.
     */
    public static void loadAdIds(Activity activity) {
        // Only nativeAdImageId, rewardAdId, interstitialAdId and bannerAdId are assigned here;
        // placement-specific id fields keep whatever value they had.
        activity.getResources().getString(R.string.native_ads);

        nativeAdImageId = activity.getResources().getString(R.string.native_ads_image);
        activity.getResources().getString(R.string.app_open_ads);

        rewardAdId = activity.getResources().getString(R.string.reward_ads);
        interstitialAdId = activity.getResources().getString(R.string.interstitial);

        activity.getResources().getString(R.string.interstitial_one);
        bannerAdId = activity.getResources().getString(R.string.banner_id);

        activity.getResources().getString(R.string.id_app_ads);
    }
}
