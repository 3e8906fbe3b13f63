/*
 * Shows the settings screen and handles the dark-mode flag, a banner ad and rows that share,
 * change language, rate, open the privacy page or open a store developer page. The stored
 * dark-mode flag is applied before the layout is built. Toggling the switch writes the flag to two
 * preference files and then recreates the activity, so onCreate runs again and picks the matching
 * theme. Back always starts TemplatesActivity and finishes this screen. The saved locale is
 * applied in attachBaseContext and again at the end of onCreate.
 */
package com.caltetix.photo.editor.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.gms.ads.AdView;

import ads.AdManager;
import ads.AnalyticsTracker;
import ads.LocaleManager;

import core.App;
import theme.NightModeHelper;

import app.listeners.ActivityClickListener;
import app.listeners.EditClickListener;
import app.listeners.NavigationClickListener2;
import app.listeners.PermissionResultActivity;
import app.listeners.ToolbarClickListener;

import theme.ThemeSettings;

public class SettingsActivity extends PermissionResultActivity {
    public static final int DEFAULT_CODE = 0;

    public AnalyticsTracker analytics;

    public Switch darkModeSwitch;

    public boolean actionLocked = false;
    public boolean actionPending = false;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the superclass handles back, TemplatesActivity is started explicitly and this
        // activity finishes, so leaving settings always lands on the templates screen.
        Intent intent = new Intent(SettingsActivity.this, TemplatesActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, because setTheme
        // does not restyle views that are already inflated. The flag comes from the "fotomelon"
        // file, with AdManager.defaultDarkMode used when it was never stored.
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            // 2: night mode on
            NightModeHelper.setNightMode(2);
            setTheme(R.style.ThemeApp);
        } else {
            // 1: night mode off
            NightModeHelper.setNightMode(1);
            //noinspection ResourceType
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);

        applyDialogAnimation();
        setContentView(R.layout.activity_settings);

        AdView adView = findViewById(R.id.adView);
        // The banner is requested only when settings ads are enabled; otherwise it is set to GONE
        // so it takes no space in the layout.
        if (AdManager.settingsAdsEnabled) {
            AdManager.loadBannerAd(this, adView, "settings");
        } else {
            adView.setVisibility(View.GONE); // Hide banner if disabled
        }

        analytics = new AnalyticsTracker(this);
        analytics.logScreenView("Settings");

        darkModeSwitch = findViewById(R.id.switchDarkMode);

        // The switch state is set before its listener is attached further down, so this initial
        // setChecked does not fire onCheckedChanged and start a recreate loop.
        if (ThemeSettings.darkModeEnabled){
            darkModeSwitch.setChecked(true);
        }else {
            darkModeSwitch.setChecked(false);
        }

        App.getBillingClient(this);

        TextView tvVersion = findViewById(R.id.tvVersion);
        String versionName = "Version 1.0.5";
        tvVersion.setText(versionName);


        // Each toggle writes the new value to "fotomelon" and to "push" and then calls recreate().
        // The apply() calls update the in-memory preferences at once, so the onCreate that
        // recreate triggers already reads the new flag and sets the matching theme.
        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences sharedPreferences = getSharedPreferences("fotomelon", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putBoolean("dark", true); // Storing boolean
                    sharedPreferencesEditor.apply(); // commit changes
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("fotomelon", MODE_PRIVATE);
                    SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                    sharedPreferencesEditor.putBoolean("dark", false); // Storing boolean
                    sharedPreferencesEditor.apply(); // commit changes
                }
                // The gallery, the editors and the cut-out screens read the flag from "push".
                getSharedPreferences("push", MODE_PRIVATE).edit().putBoolean("dark", isChecked).apply();
                recreate();
            }
        });

        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.linearLayoutShare).setOnClickListener(new EditClickListener(1, SettingsActivity.this));
        findViewById(R.id.linearLayoutLanguage).setOnClickListener(new ActivityClickListener(SettingsActivity.this, 2));
        findViewById(R.id.linearLayoutRate).setOnClickListener(new ToolbarClickListener(SettingsActivity.this, 1));
        findViewById(R.id.linearLayoutPrivacy).setOnClickListener(new NavigationClickListener2(SettingsActivity.this, 2));
        findViewById(R.id.linearLayoutApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("qq", "moreApp");
                // Both attempts send the same VIEW intent. If no activity can open the link, the
                // second ActivityNotFoundException is caught and only logged, so the tap does
                // nothing and the app does not crash.
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    } catch (ActivityNotFoundException e) {
                        Log.d("qq", "moreApp: no activity to open link", e);
                    }
                }
            }
        });

        // The value this call returns is not used here; the context wrapped with the saved locale
        // is installed in attachBaseContext.
        LocaleManager.applySavedLocale(this);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Reset the action toggle when returning to the activity
        actionLocked = false;
        actionPending = false;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved locale before anything else uses it, so
        // resources loaded in onCreate resolve in that language.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
