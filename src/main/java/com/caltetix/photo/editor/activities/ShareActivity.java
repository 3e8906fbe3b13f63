/*
 * Shows a saved image, whose file path arrives in the "path" intent extra, and lets the user send
 * it to a chosen messaging or social app or through the system chooser. Each target button turns
 * the file into a FileProvider URI with the authority "<package>.provider" and starts an
 * ACTION_SEND intent aimed at that app's package. When the package is missing,
 * showAppMissingDialog offers a download, another share route or cancel. The actionInProgress flag
 * blocks repeated taps: every share button sets it, and only onResume or a shown missing-app
 * dialog clears it. Premium state from PrefsHelper picks the layout and hides ads and the upgrade
 * button.
 */
package com.caltetix.photo.editor.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.Glide;

import java.io.File;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;

import billing.BillingClientWrapper;
import core.App;
import app.editor.fragments.TaskWrapper;
import app.dialog.PrefsHelper;

import app.listeners.DismissOnClickListener;
import app.listeners.DismissShareDialogClickListener;
import app.listeners.PermissionResultActivity;
import app.listeners.SharePathClickListener;
import app.listeners.ShareRateClickListener;

import app.resources.ColorResources;
import theme.ThemeSettings;

public class ShareActivity extends PermissionResultActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * This file is built from the "path" extra in onCreate, and the preview, the full-screen
     * dialog and every share button read it.
     */
    public File imageFile;
    public AnalyticsTracker analytics;
    public BillingClientWrapper billingClient;
    public CardView adCardView;
    /**
     * This flag is set by each share button before any other work. A tap that arrives while it is
     * true returns at once, so a double tap cannot launch two share intents.
     */
    public boolean actionInProgress = false;

    /**
     * Returns true when the package manager knows the package name. A NameNotFoundException, which
     * is thrown for a package that is not installed, maps to false. Both outcomes are logged under
     * the tag "AppCheck".
     */
    public static boolean isAppInstalled(ShareActivity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.MATCH_DEFAULT_ONLY);

            // Log for debugging
            Log.d("AppCheck", "Package info found for: " + packageName);

            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("AppCheck", "Package not found: " + packageName);
            return false;
        }
    }

    /**
     * Builds an AlertDialog from a custom layout for a share target that is not installed. The
     * download, share-other and cancel texts each get a listener class, and each listener receives
     * the dialog so it can dismiss it.
     */
    public static void showAppMissingDialog(ShareActivity activity, String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alret_instagram, null);
        builder.setView(dialogView);

        TextView mainText = dialogView.findViewById(R.id.mainText);
        TextView description = dialogView.findViewById(R.id.descriptionText);
        TextView download = dialogView.findViewById(R.id.txtDownload);
        TextView shareOther = dialogView.findViewById(R.id.txtShareOther);
        TextView txtCancel = dialogView.findViewById(R.id.txtCancel);

        // The native ad in the dialog is loaded only for users who are not premium; for premium
        // users the placeholder stays empty.
        if( !PrefsHelper.getState()){

            FrameLayout nativeAdPlaceholder = dialogView.findViewById(R.id.flAdplaceholder);
            AdManager.loadNativeAd(activity, nativeAdPlaceholder, "final_save", false);
        }


        // The name is matched case-insensitively against four package names, which set their own
        // title, description and button texts. Any other package name, such as the one the
        // instagram button passes, keeps the texts from the layout.
        if( packageName.equalsIgnoreCase("com.twitter.android")){
            mainText.setText("Twitter is not installed");
            description.setText("Download Twitter from Playstore");
            download.setText("Download Twitter");
        }else if (packageName.equalsIgnoreCase("com.facebook.katana")) {
           mainText.setText("Facebook is not installed");
           description.setText("Download Facebook from Playstore");
           download.setText("Download Facebook");
        }else if (packageName.equalsIgnoreCase("com.facebook.orca")) {
           mainText.setText("Messenger is not installed");
           description.setText("Download Messenger from Playstore");
           download.setText("Download Messenger");
        }else if (packageName.equalsIgnoreCase("com.whatsapp")) {
           mainText.setText("Whatsapp is not installed");
           description.setText("Download Whatsapp from Playstore");
           download.setText("Download Whatsapp");
        }

        // The dialog is created and shown before the listeners are attached, because the listeners
        // are constructed with the dialog instance they dismiss.
        final AlertDialog dialog = builder.create();
        dialog.show();
        download.setOnClickListener(new ShareRateClickListener(activity, packageName,dialog));
        shareOther.setOnClickListener(new SharePathClickListener(activity,dialog));
        txtCancel.setOnClickListener(new DismissShareDialogClickListener(activity, dialog));
        // Once the dialog is up, the share buttons are unlocked, so the user can pick another
        // target after closing it.
        if (dialog.isShowing()) {
            activity.actionInProgress = false;
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 13337 is the one used when the premium button starts BillingActivity.
        // On RESULT_OK, the upgrade button and the ad card are hidden at once, without recreating
        // the screen.
        if (requestCode == 13337 && resultCode == RESULT_OK) {
            findViewById(R.id.premiumButton).setVisibility(View.GONE);
            findViewById(R.id.adCardView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // The superclass handles back first, then the click is logged. When interstitials are
        // enabled, a TaskWrapper for this activity is run through the billing helper's execute.
        super.onBackPressed();
        analytics.logClick("Share", "BACK");

        if (AdManager.interstitialEnabled) {
            billingClient.getBillingHelper().execute(new TaskWrapper(ShareActivity.this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // As in onCreate of other screens, the theme is set from the stored flag before
        // super.onCreate so the inflated views use it.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled){
            setTheme(R.style.ThemeApp);
        }else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);

        applyDialogAnimation();

        // Premium users get a separate share layout. Both layouts have to contain every id looked
        // up below, or findViewById returns null and the calls that follow throw.
        if (PrefsHelper.getState()){
            setContentView(R.layout.activity_share_premium);
        } else {
            setContentView(R.layout.activity_share);
        }

        billingClient = App.getBillingClient(this);


        analytics = new AnalyticsTracker(this);
        analytics.logScreenView("Share");

        ImageView imageViewPreview = findViewById(R.id.image_view_preview);
        RelativeLayout relativeLayout = findViewById(R.id.squareLayout);

        // The ad card starts hidden and is shown only when the user is not premium and native ads
        // are enabled, in which case the ad is requested into its placeholder.
        adCardView = findViewById(R.id.adCardView);
        adCardView.setVisibility(View.GONE);

        if ( !PrefsHelper.getState()){
            if (AdManager.nativeEnabled) {
                FrameLayout nativeAdPlaceholder = findViewById(R.id.flAdplaceholder);
                AdManager.loadNativeAd(this, nativeAdPlaceholder, "final_save", true);
                adCardView.setVisibility(View.VISIBLE);
            }
        }

        View premiumButton = findViewById(R.id.premiumButton);

        if (PrefsHelper.getState()) {
            premiumButton.setVisibility(View.GONE);
        } else {
            premiumButton.setVisibility(View.VISIBLE);
        }

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logClick("Share", "REMOVE_ADS");
                Intent intent = new Intent(ShareActivity.this, BillingActivity.class);
                // The result of this request arrives in onActivityResult, which checks for this
                // same request code.
                startActivityForResult(intent, 13337);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            }
        });
        // Callers have to put a "path" extra. If the intent has no extras at all, getExtras()
        // returns null and this line throws.
        String filePath = getIntent().getExtras().getString("path");
        imageFile = new File(filePath);

        Glide.with(getApplicationContext()).load(imageFile).into((ImageView) findViewById(R.id.image_view_preview));

        // Tapping the square opens a full-screen translucent dialog with a larger view of the same
        // file. The dialog can be cancelled with back or closed with its close button.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logClick("Share", "PREVIEW");
                Dialog builder = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                LayoutInflater layoutInflater = LayoutInflater.from(ShareActivity.this);

                View image_preview_view = layoutInflater.inflate(R.layout.image_preview_dialog, null);
                builder.setContentView(image_preview_view);
                builder.setCancelable(true);

                Window window = builder.getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status and navigation bar
                // colours set next to take effect. Those colours follow the dark or light
                // background so the bars blend with the preview.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (ThemeSettings.darkModeEnabled) {
                    window.setNavigationBarColor(ColorResources.ColorResolver.getColor(ShareActivity.this, R.color.BackgroundColor));
                    window.setStatusBarColor(ColorResources.ColorResolver.getColor(ShareActivity.this, R.color.BackgroundColor));
                } else {
                    window.setNavigationBarColor(ColorResources.ColorResolver.getColor(ShareActivity.this, R.color.BackgroundColorLight));
                    window.setStatusBarColor(ColorResources.ColorResolver.getColor(ShareActivity.this, R.color.BackgroundColorLight));
                }

                builder.findViewById(R.id.close_button).setOnClickListener(new DismissOnClickListener(builder));

                Glide.with(getApplicationContext()).load(imageFile).into((ImageView) builder.findViewById(R.id.imaveViewPreview));
                builder.show();
            }
        });


        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imageViewHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logClick("Share", "HOME");

                // As with back, an interstitial task may run first. FLAG_ACTIVITY_CLEAR_TOP then
                // removes any activities above an existing TemplatesActivity in the task, and
                // finish() closes this screen.
                if (AdManager.interstitialEnabled) {
                    billingClient.getBillingHelper().execute(new TaskWrapper(ShareActivity.this));
                }

                Intent intent = new Intent(ShareActivity.this, TemplatesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        findViewById(R.id.linear_layout_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the app is installed, the flag stays true after the intent starts and is
                // cleared only in onResume, once the user comes back. When the app is missing, the
                // dialog clears it.
                if (actionInProgress) return;
                actionInProgress = true;

                if (isAppInstalled(ShareActivity.this, "com.facebook.katana")){
                    String str = imageFile.getPath();
                    analytics.logClick("Share", "FACEBOOK");

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    try {
                        intent.setPackage("com.facebook.katana");
                        // The authority is built from this app's package name plus ".provider" and
                        // has to match a FileProvider declared for the app. Otherwise
                        // getUriForFile throws, and the catch below only prints the stack trace.
                        String str2 = getApplicationContext().getPackageName() + ".provider";
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, str2, new File(str)));
                        intent.setType("image/*");
                        // This flag lets the receiving app read the content URI, which otherwise
                        // only this app can open.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The intent is already bound to one package, so the chooser shows only
                        // that target, under the title "Share Photo.".
                        startActivity(Intent.createChooser(intent, "Share Photo."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    showAppMissingDialog(ShareActivity.this, "com.facebook.katana");
                }
            }
        });


        findViewById(R.id.linear_layout_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionInProgress) return;
                actionInProgress = true;


                // A missing package here falls through showAppMissingDialog without a matching
                // text branch, so that dialog shows its layout's default texts.
                if (isAppInstalled(ShareActivity.this, "com.instagram.android")){
                    String s = imageFile.getPath();
                    analytics.logClick("Share", "INSTAGRAM");
                    try {
                        String str = getApplicationContext().getPackageName() + ".provider";
                        Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, str, new File(s));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Instagram not installed
                    showAppMissingDialog(ShareActivity.this, "com.instagram.android");
                }
            }
        });


        findViewById(R.id.linear_layout_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionInProgress) return;
                actionInProgress = true;
                // This button skips the installed check, because shareImage lets the system
                // chooser list every app that can receive an image.
                shareImage(imageFile.getPath());
            }
        });

        findViewById(R.id.linear_layout_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (actionInProgress) return;
                actionInProgress = true;

                if (isAppInstalled(ShareActivity.this, "com.twitter.android")){
                    String filepath = imageFile.getPath();
                    analytics.logClick("Share", "TWITTER");
                    try {
                        String str = getApplicationContext().getPackageName() + ".provider";
                        Uri uriForFile2 = FileProvider.getUriForFile(ShareActivity.this, str, new File(filepath));
                        Intent intent2 = new Intent(Intent.ACTION_SEND);
                        intent2.setType("image/*");
                        intent2.putExtra(Intent.EXTRA_STREAM, uriForFile2);
                        intent2.setPackage("com.twitter.android");
                        startActivity(intent2);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }else {
                    showAppMissingDialog(ShareActivity.this, "com.twitter.android");
                }


            }
        });

        findViewById(R.id.linear_layout_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionInProgress) return;
                actionInProgress = true;

                if (isAppInstalled(ShareActivity.this, "com.whatsapp")){

                    String filePath = imageFile.getPath();
                    analytics.logClick("Share", "WHATSAPP");
                    try {
                        String s2 = getApplicationContext().getPackageName() + ".provider";
                        Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, s2, new File(filePath));
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.setType("image/*"); //Set the file type of sending to image type
                        i.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        i.setPackage("com.whatsapp");
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    showAppMissingDialog(ShareActivity.this, "com.whatsapp");
                }

            }
        });

        findViewById(R.id.linear_layout_messenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionInProgress) return;
                actionInProgress = true;

                if (isAppInstalled(ShareActivity.this, "com.facebook.orca")) {
                    String filepath = imageFile.getPath();
                    analytics.logClick("Share", "MESSAGE");
                    try {
                        String str = getApplicationContext().getPackageName() + ".provider";
                        Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, str, new File(filepath));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.setPackage("com.facebook.orca");
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        // FLAG_ACTIVITY_NEW_DOCUMENT asks the system to open the target in its own
                        // recents entry instead of inside this task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(Intent.createChooser(intent, "Share Photo."));
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    showAppMissingDialog(ShareActivity.this, "com.facebook.orca");
                }
            }
        });

        LocaleManager.applySavedLocale(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Reset the action toggle when returning to the activity
        actionInProgress = false;
    }

    /**
     * Sends the image to any app through the system chooser titled "Share via". The share text
     * from resources is followed on a new line by a store link built from this app's package name.
     * Any exception, including a failure of getUriForFile, is caught and logged under
     * "ShareActivity" instead of crashing.
     */
    public final void shareImage(String path) {
        try {
            analytics.logClick("Share", "IMAGE");
            String str = getApplicationContext().getPackageName() + ".provider";
            Uri uriForFile = FileProvider.getUriForFile(ShareActivity.this, str, new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Log.e("ShareActivity", "shareImage: " + e);
        }
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved locale before the activity inflates anything,
        // so all strings and layouts on this screen resolve in the chosen language.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }
}
