/*
 * Shows the gallery screen: it applies the saved theme, shows a native ad unless
 * PrefsHelper.getState() is true, and keeps one GalleryFragment under the tag myFragmentTag in
 * gallery_fragment_container. A new fragment is added and given a BackAction tied to this
 * activity. A fragment the manager already holds under that tag is handed to a second transaction
 * instead of being added again.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.a_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.g0_2;

import app.listeners.PermissionResultActivity;
import main.BackAction;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import theme.ThemeSettings;
import app.gallery.GalleryFragment;
import app.dialog.PrefsHelper;
import ads.AdManager;
import ads.LocaleManager;

public class GalleryActivity extends PermissionResultActivity {
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark flag is read from the push preferences, defaults to AdManager.defaultDarkMode,
        // and must be applied before super.onCreate.
        ThemeSettings.darkModeEnabled = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        adContainer = findViewById(R.id.adViewFL);
        if (PrefsHelper.getState()) {
            adContainer.setVisibility(View.GONE);
        } else {

            AdManager.loadNativeAdInto(this, adContainer);
        }
        applyDialogAnimation();
        f0_2 fragmentManager = o0();
        // Looking the fragment up by tag keeps one the manager already holds, for example after
        // the activity is recreated, from being added twice.
        GalleryFragment fragment = (GalleryFragment) fragmentManager.D("myFragmentTag");
        if (fragment == null) {
            GalleryFragment fragment2 = new GalleryFragment();
            a_2 transaction = new a_2(fragmentManager);
            transaction.h(R.id.gallery_fragment_container, fragment2, "myFragmentTag", 1);
            transaction.f();
            // Only a newly created fragment gets its back listener set here.
            fragment2.backListener = new BackAction(this, fragment2);
            // Raises the container above its siblings so the fragment draws on top.
            findViewById(R.id.gallery_fragment_container).bringToFront();
            return;
        }
        g0_2 supportFragmentManager = o0();
        a_2 transaction2 = new a_2(supportFragmentManager);
        transaction2.n(fragment);
        transaction2.f();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The saved locale is applied to the base context before resources are resolved.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }
}
