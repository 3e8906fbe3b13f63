/*
 * Shows the privacy policy page, whose URL comes from a string resource, in a WebView, and logs a
 * Firebase screen-view event with the item name "Privacy Policy". The Up button acts as back, and
 * the saved locale is applied to the base context.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.d1_2;

import app.inapp.AnalyticsHelpers;
import app.listeners.PermissionResultActivity;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import g8.j2_2;
import ads.LocaleManager;

public class PolicyActivity extends PermissionResultActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_privacy_policy);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(PolicyActivity.this);
        Bundle bundle = AnalyticsHelpers.createBundle("item_name", "Privacy Policy");

        String event = android.support.v4.media.a_2.e("Privacy Policy", " ", "_",
                new StringBuilder("SCREEN_VIEW_"));
        j2_2 firebaseAnalyticsImpl = firebaseAnalytics.a;
        d1_2.i(firebaseAnalyticsImpl, null, event, bundle, false);

        firebaseAnalytics.a();

        WebView webView = findViewById(R.id.webview);
        // Color 0 is fully transparent, so the layout's background shows behind the page.
        webView.setBackgroundColor(0);
        WebViewClient webViewClient = new WebViewClient();
        // Setting a WebViewClient keeps followed links inside this WebView and does not open an
        // external browser.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(getResources().getString(R.string.policy_url));
        LocaleManager.applySavedLocale(this);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }
}
