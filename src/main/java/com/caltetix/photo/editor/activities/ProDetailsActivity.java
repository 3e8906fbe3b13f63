/*
 * Shows which purchase the user holds: lifetime, monthly or yearly. onCreate applies the theme,
 * binds the four text views, builds billing client c_2 with the license string and this activity
 * as its c_3 callback, and calls c() on it. When the client calls A(), ProDetailsRunnable runs on
 * the UI thread. SubscriptionLoadTask queries the three product ids off the UI thread, keeps the
 * first purchase it finds, and fills the text views on the UI thread.
 */
package com.caltetix.photo.editor.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.n_2;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import e.PurchaseSecurity;

import theme.ThemeSettings;

import java.util.ArrayList;

import m4.BillingClientWrapper;

import p4.b_2;
import p4.c_2;
import p4.d_2;
import p4.e_2;
import p4.g;

import app.listeners.PermissionResultActivity;

import ads.AdManager;
import ads.LocaleManager;

public class ProDetailsActivity
        extends PermissionResultActivity
        implements c_2.c_3 {

    public static final int NO_RESULT = 0;
    public TextView subscriptionNameView;
    public TextView subscriptionIdView;
    public TextView subscriptionEndView;
    public TextView subscriptionStartView;
    public c_2 billingClient;
    /**
     * Written by SubscriptionLoadTask on its background thread; it stays null until a lookup finds
     * a purchase.
     */
    public g selectedPurchase = null;


    @Override
    public final void onCreate(final Bundle bundle) {

        SharedPreferences prefs = getSharedPreferences("fotomelon", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = prefs.getBoolean("dark", AdManager.defaultDarkMode);

        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        applyDialogAnimation();
        setContentView(R.layout.activity_pro_details);

        subscriptionNameView = findViewById(R.id.subscription_name);
        subscriptionIdView = findViewById(R.id.subscription_id);
        subscriptionEndView = findViewById(R.id.subscription_end);
        subscriptionStartView = findViewById(R.id.subscription_start);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        PurchaseSecurity purchaseSecurity = new PurchaseSecurity();
        n_2 billingListener = new n_2();
        new BillingClientWrapper(purchaseSecurity, this, billingListener);
        // Passing this activity as the callback routes billing events to A, e, j and d below; the
        // client is built from the application context and the license string in resources.
        billingClient = new c_2(getApplicationContext(), this.getResources().getString(R.string.play_console_license), this);
        billingClient.c();
        LocaleManager.applySavedLocale(this);
    }

    @Override
    public final void A() {
        // The Thread is only used as a Runnable, so runOnUiThread runs ProDetailsRunnable on the
        // UI thread and no separate thread is started.
        runOnUiThread(new Thread(new ProDetailsRunnable(ProDetailsActivity.this)));
    }

    /**
     * The other billing callbacks are empty, so those events change nothing on this screen.
     */
    @Override
    public final void e() {
    }

    @Override
    public final void j(int responseCode) {
    }

    @Override
    public final void d(String sku, g purchaseRecord) {
    }

    public final class SubscriptionLoadTask extends AsyncTask<String, String, String> {
        public d_2 subscriptionDetails;

        @Override
        public final void onPreExecute() {
        }

        /**
         * Returns the id of the purchase it finds, or "" when none of the three products is held.
         */
        @Override
        public final String doInBackground(String... strings) {
            String PRODUCT_ID = getResources().getString(R.string.product_id);
            String MONTHLY_ID = getResources().getString(R.string.subscription_id_monthly);
            String YEARLY_ID = getResources().getString(R.string.subscription_id_yearly);
            String purchaseID = "";
            // The lifetime id is queried as "inapp" and the two plans as "subs". An exception from
            // any query skips the queries after it and is logged, but the lookup below still runs
            // on whatever the client already holds.
            try {
                billingClient.e(PRODUCT_ID, "inapp");
                billingClient.e(MONTHLY_ID, "subs");
                billingClient.e(YEARLY_ID, "subs");
            } catch (Exception e) {
                Log.i("BillingException", e.getMessage());
            }

            b_2 subscriptionCache = billingClient.f;
            new ArrayList<>(subscriptionCache.b.keySet());

            // The order sets the priority: lifetime in billingClient.e, then monthly and yearly in
            // billingClient.f. A user holding both lifetime and yearly is shown as lifetime.
            selectedPurchase = c_2.d(PRODUCT_ID, billingClient.e);
            if (selectedPurchase == null) {
                selectedPurchase = c_2.d(MONTHLY_ID, billingClient.f);
            }
            if (selectedPurchase == null) {
                selectedPurchase = c_2.d(YEARLY_ID, billingClient.f);
            }
            // Field a becomes the task's result, and field c is kept for onPostExecute, which only
            // fills the views when it is non-null.
            if (selectedPurchase != null) {
                e_2 purchaseData = selectedPurchase.e;
                purchaseID = purchaseData.a;
                subscriptionDetails = purchaseData.c;
            }

            return purchaseID;
        }

        @Override
        public final void onProgressUpdate(String... strings) {
        }

        @Override
        public final void onPostExecute(String result) {
            // Both date views get the same text from d. The name is chosen by a case-insensitive
            // match of c against the three ids, and a lifetime match also replaces the end text
            // with "Lifetime". If nothing matches, the name view keeps its layout text.
            if (this.subscriptionDetails != null) {
                String PRODUCT_ID = getResources().getString(R.string.product_id);
                String MONTHLY_ID = getResources().getString(R.string.subscription_id_monthly);
                String YEARLY_ID = getResources().getString(R.string.subscription_id_yearly);
                subscriptionEndView.setText(subscriptionDetails.d.toString());
                subscriptionStartView.setText(subscriptionDetails.d.toString());
                if (this.subscriptionDetails.c.equalsIgnoreCase(PRODUCT_ID)) {
                    subscriptionNameView.setText("Lifetime");
                    subscriptionEndView.setText("Lifetime");
                }
                if (this.subscriptionDetails.c.equalsIgnoreCase(MONTHLY_ID)) {
                    subscriptionNameView.setText("Monthly");
                }

                if (this.subscriptionDetails.c.equalsIgnoreCase(YEARLY_ID)) {
                    subscriptionNameView.setText("Yearly");
                }
                subscriptionIdView.setText(this.subscriptionDetails.a);
            }
        }
    }
}
