/*
 * Shows a saved image and lets the user share it through the system chooser or go back to the home
 * screen, with analytics and ads around each action. onCreate applies the theme, creates the
 * BillingClientWrapper and the tracker, loads a native ad when allowed, and loads the file named
 * by the path extra into the preview. The shareInProgress flag is set on the first share tap and
 * cleared in onResume, so repeated taps cannot open several choosers. onActivityResult hides the
 * premium button and the ad card once request 13337 returns OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.Glide;

import java.io.File;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;
import billing.BillingClientWrapper;
import app.dialog.PrefsHelper;
import inapp.InAppFlowListener;
import app.listeners.PermissionResultActivity;
import shared.BitmapHolder;
import theme.ThemeSettings;

public class BabyShareActivity extends PermissionResultActivity {

    public static final int DEFAULT_VALUE = 0;
    public File imageFile;

    public boolean shareInProgress = false;
    public AnalyticsTracker analytics;
    public BillingClientWrapper adHelper;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; any other code or result leaves both views visible.
        if (requestCode == 13337 && resultCode == -1) {
            findViewById(R.id.premiumButton).setVisibility(View.GONE);
            findViewById(R.id.adCardView).setVisibility(View.GONE);

        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the click is logged and the interstitial listener is
        // attached after back navigation has begun.
        this.analytics.logClick("Share", "BACK");
        if (AdManager.interstitialEnabled) {
            this.adHelper.request().addListener(new InAppFlowListener(0, this));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", DEFAULT_VALUE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_baby_share);
        adHelper = BitmapHolder.createClient(this);
        analytics = new AnalyticsTracker(this);
        analytics.logScreenView("Share");

        ImageView previewImage = findViewById(R.id.image_view_preview);

        // The native ad loads only when PrefsHelper.getState() is false and both the global and
        // the native ad switches are on; otherwise the placeholder stays as inflated.
        if (!(PrefsHelper.getState())) {
            if (AdManager.adsEnabled) {
                if (AdManager.nativeEnabled) {
                    FrameLayout f_layoutAdmob_native = findViewById(R.id.flAdplaceholder);
                    AdManager.loadNativeAdInto(this,f_layoutAdmob_native);
                }
            }


        }

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with a path string; with no extras or no path,
        // this throws before anything is shown.
        String imagePath = extras.getString("path");
        imageFile = new File(imagePath);

        // Glide gets the application context, so this load is tied to the application's lifecycle
        // rather than this activity's.
        Glide.with(getApplicationContext()).load(imageFile).into((ImageView) findViewById(R.id.image_view_preview));

        View imageViewHome = findViewById(R.id.imageViewHome);
        imageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View)  {
                BabyShareActivity.this.analytics.logClick("Share", "HOME");
                if (AdManager.interstitialEnabled) {
                    BabyShareActivity.this.adHelper.request().addListener(new InAppFlowListener(0, BabyShareActivity.this));
                }
                Intent intent = new Intent(BabyShareActivity.this, BabyHomeScreenActivity.class);
                // After the home activity is started with this flag, finish removes this screen,
                // so back does not return to it.
                intent.setFlags(67108864);
                BabyShareActivity.this.startActivity(intent);
                BabyShareActivity.this.finish();
            }
        });
        View viewShareMore = findViewById(R.id.linear_layout_share_more);

        viewShareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Only the first tap gets through until the next onResume; the chooser pauses this
                // activity, and coming back resumes it and reopens the gate. If sharing throws,
                // the flag also stays set until then.
                if (!BabyShareActivity.this.shareInProgress) {
                    BabyShareActivity.this.shareInProgress = true;
                    String imagePath = BabyShareActivity.this.imageFile.getPath();

                    try {
                        BabyShareActivity.this.analytics.logClick("Share", "IMAGE");
                        // The authority must match the FileProvider declared for this package;
                        // otherwise getUriForFile throws and the catch below only logs it.
                        String authority = BabyShareActivity.this.getApplicationContext().getPackageName() + ".provider";
                        Uri mediaUri = FileProvider.getUriForFile(BabyShareActivity.this,
                                authority, new File(imagePath));
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.addFlags(524288);
                        intent.setType("image/*");
                        // The chooser gets the share text followed by a store listing address
                        // built from the package name, plus the content URI of the image as the
                        // stream.
                        intent.putExtra("android.intent.extra.TEXT", BabyShareActivity.this.getResources().getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + BabyShareActivity.this.getPackageName());
                        intent.putExtra("android.intent.extra.STREAM", mediaUri);
                        BabyShareActivity.this.startActivity(Intent.createChooser(intent, "Share via"));

                        return;
                    } catch (Exception exception) {
                        Log.e("ShareActivity", "shareImage: " + exception);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reopens the share gate each time the activity comes back to the foreground.
        this.shareInProgress = false;
    }


    @Override
    public final void attachBaseContext(Context context) {
        // Runs before onCreate, so every resource lookup in this activity goes through the context
        // returned by LocaleManager.applySavedLocale.
        super.attachBaseContext(LocaleManager.applySavedLocale(context));
    }


}
