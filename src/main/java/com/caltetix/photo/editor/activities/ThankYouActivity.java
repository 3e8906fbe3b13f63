/*
 * Shows a short thank-you screen in the saved theme, logs one analytics event for it, plays two
 * entrance animations and closes itself after 2970 ms. The locale is applied both to the base
 * context and again after setup.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.inapp.AnalyticsHelpers;
import app.listeners.PermissionResultActivity;
import theme.ThemeSettings;
import ads.AdManager;
import ads.LocaleManager;

import androidx.fragment.app.d1_2;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ThankYouActivity extends PermissionResultActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = this.getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = prefs.getBoolean("dark", AdManager.defaultDarkMode);
        super.setTheme(ThemeSettings.darkModeEnabled ? R.style.ThemeApp : R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        this.setContentView(R.layout.activity_goodbye);

        // The event name is built from the screen name and a builder that starts with
        // "SCREEN_VIEW_". It is then passed, with the item_name bundle, through d1_2.i.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenName = "Thank you Exit";
        Bundle analyticsBundle = AnalyticsHelpers.createBundle("item_name", screenName);
        String eventName = android.support.v4.media.a_2.e(screenName, " ", "_",
                new StringBuilder("SCREEN_VIEW_"));
        d1_2.i(firebaseAnalytics.a, null, eventName, analyticsBundle, false);
        firebaseAnalytics.a();

        Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation fadeInDelayAnim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);
        this.findViewById(R.id.tv_thankyou_container).startAnimation(fadeInAnim);
        this.findViewById(R.id.tv_thankyou_2).startAnimation(fadeInDelayAnim);

        // The no-argument Handler binds to the main looper because onCreate runs on it. The
        // delayed finish fires even if the user has already left, and the activity stays
        // referenced until then.
        new Handler().postDelayed(this::finish, 2970);
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }
}
