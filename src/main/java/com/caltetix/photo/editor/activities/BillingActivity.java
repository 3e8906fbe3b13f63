/*
 * Runs the paywall screen: a before/after image comparison moved by a seek bar and a ten-second
 * slideshow, three plan cards (monthly, yearly, lifetime), a continue button that starts a
 * purchase, and a restore link. onCreate inflates the views and wires every click handler, then
 * builds the billing client wrapper and billing processor and starts the connection. The handlers
 * read billingProcessor only when clicked, which is after it is assigned. selectedPlan is the
 * state shared by the card handlers, the continue button and updatePlanDescription. Purchase
 * results come back through onActivityResult, which caches a verified purchase and reaches
 * onProductPurchased to persist it and close with RESULT_OK; PriceLoadTask fills in prices and
 * closes early when the lifetime product is already cached.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.google.android.material.card.MaterialCardView;

import app.dialog.PrefsHelper;
import app.listeners.BillingSetupListener;
import app.listeners.MiscCallback;
import app.listeners.NavigationClickListener2;
import app.listeners.PermissionResultActivity;
import ads.AdManager;
import ads.LoadingDialog;
import ads.LocaleManager;
import billing.BillingClientWrapper;
import billing.BillingErrorFactory;
import billing.ConsumeCallable;
import billing.ConsumeErrorRunnable;
import billing.ConsumeParams;
import billing.PurchaseListener;
import logging.Logger;
import purchases.BillingCache;
import purchases.BillingProcessor;
import purchases.PurchaseData;
import purchases.PurchaseRecord;
import purchases.SkuDetails;
import security.PurchaseSecurity;
import theme.ThemeSettings;
import utils.ThemeUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the billing processor's event handler and as the client wrapper's purchase listener,
 * so both kinds of billing callback land in this activity.
 */
public class BillingActivity extends PermissionResultActivity implements BillingProcessor.IBillingHandler, PurchaseListener {
    public static final int NO_FLAGS;
    public final String TAG = getClass().getName();
    public AppCompatButton continueButton;
    public MaterialCardView monthlyCard;
    public MaterialCardView yearlyCard;
    public MaterialCardView lifetimeCard;
    public TextView monthlyPriceView;
    public TextView yearlyPriceView;
    public TextView lifetimePriceView;
    public TextView restorePurchaseView;
    /**
     * Set by PriceLoadTask from the in-app cache; non-null means the lifetime product was already
     * owned when prices were loaded.
     */
    public PurchaseRecord restoredPurchase = null;
    /**
     * Starts as year, which matches the yearly card being outlined in the primary color in
     * onCreate. Only year, month and lifetime lead anywhere; any other value makes the continue
     * button do nothing and leaves the description unchanged.
     */
    public String selectedPlan = "year";
    /**
     * Bound to the main looper so the slideshow touches views on the UI thread even though it
     * reposts itself.
     */
    public final Handler mainHandler=new Handler(Looper.getMainLooper());
    public TextView savePercentageView;
    public SeekBar beforeAfterSeekBar;
    public ImageView beforeImageView;
    public ImageView afterImageView;
    public FrameLayout afterFrame;
    public TextView subscriptionDescriptionView;
    public TextView helpTextTitleView;
    /**
     * afterImages, beforeImages and helpTitles are read with the same slideIndex, and the index
     * wraps on afterImages.length, so all three arrays must stay the same length.
     */
    public int[] afterImages = {R.drawable.after_image, R.drawable.after_image_one, R.drawable.after_image_two};
    public int[] beforeImages = {R.drawable.before_image, R.drawable.before_image_one, R.drawable.before_image_two};
    public String[] helpTitles = {"Filters", "Effects","Blur" };
    /**
     * Screen width in pixels; it is both the seek bar's maximum and the width of each image, so
     * seek bar progress maps one to one onto pixels of the after frame.
     */
    public int imageWidth;
    public int slideIndex = 0;

    /**
     * Shows the slide at slideIndex, advances the index, recentres the divider and reposts itself,
     * so once started it keeps cycling for as long as the handler runs it.
     */
    public final Runnable slideshowRunnable = new Runnable() {
        @Override
        public final void run() {
            afterImageView.setImageResource(afterImages[slideIndex]);
            beforeImageView.setImageResource(beforeImages[slideIndex]);
            helpTextTitleView.setText(helpTitles[slideIndex]);
            int nextIndex = slideIndex;
            // With three slides the index runs 0, 1, 2 and then back to 0, because at index 2 the
            // test 2 < 2 fails.
            slideIndex = nextIndex < afterImages.length - 1 ? nextIndex + 1 : 0;
            // Changing the progress fires onProgressChanged, which resets the after frame to half
            // the screen width for each new slide.
            beforeAfterSeekBar.setProgress(imageWidth / 2);
            mainHandler.postDelayed(this, 10000L);  // Repeat every 10 seconds
        }
    };

    static {
        NO_FLAGS = 0;
    }

    @Override
    public void onBillingInitialized() {
        // The Thread is never started; runOnUiThread calls its run method, which passes straight
        // to BillingInitRunnable on the UI thread.
        runOnUiThread(new Thread(new BillingInitRunnable(this)));
    }

    @Override
    public void onProductPurchased(String s, PurchaseRecord purchaseRecord) {
        Log.e(TAG, "onProductPurchased:" + s);
          // Stores the purchase flag, product id, purchase time and token in the default
          // preferences of the PrefsHelper context, and apply writes them asynchronously before
          // the screen closes.
          PreferenceManager.getDefaultSharedPreferences(PrefsHelper.instance.context).edit().putBoolean("State", true).putString("product_id", s).putString("purchased_time", purchaseRecord.purchaseTime.toString()).putString("purchase_token", purchaseRecord.purchaseToken).apply();
          // RESULT_OK tells the launching screen a purchase went through; finish then closes the
          // paywall.
          setResult(RESULT_OK);
          finish();
    }



    @Override
    public void onPurchaseHistoryRestored() {
        Toast.makeText((Context) this, (CharSequence) "Your Purchase has been Restored", Toast.LENGTH_SHORT);
        Log.e(TAG, "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int i) {
        // Errors are only logged; the screen stays open so the user can try again.
        Log.e(TAG, i + "onBillingError ");

    }


    /**
     * The three billing fields are assigned in onCreate and stay null until then.
     */
    public BillingProcessor billingProcessor;
    public BillingClientWrapper billingClientWrapper;
    public BillingClientListener clientListener;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A non-zero response code or a null list skips the whole batch without touching any
        // purchase.
        if (billingResult.a != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            int purchaseState = purchase.c.optInt("purchaseState", 1);
            // A state of 4 maps to 2 and the purchase is skipped; any other value, including a
            // missing key that defaults to 1, maps to 1 and is handled.
            int convertedState = purchaseState != 4 ? 1 : 2;
            if (convertedState == 1) {
                // A missing flag counts as acknowledged, so only purchases that explicitly report
                // false are consumed.
                boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
                if (!acknowledged) {
                    JSONObject originalJson = purchase.c;
                    // The token field is tried first and purchaseToken is the fallback. org.json's
                    // optString returns an empty string rather than null when both are absent, so
                    // that case is caught by the isEmpty check below.
                    String purchaseToken = originalJson.optString("token",
                            originalJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    ConsumeParams consumeParams = new ConsumeParams();
                    consumeParams.purchaseToken = purchaseToken;
                    BillingClientWrapper client = this.billingClientWrapper;
                    BillingClientListener listener = this.clientListener;
                    // Three preconditions are checked in order: the client is ready, the token is
                    // not empty, and the client is connected. Each failure reports an error with
                    // its own code and moves on to the next purchase instead of aborting the loop.
                    if (!client.isReady()) {
                        client.reportError(BillingErrorFactory.create(2, 3, b_2.i));
                        listener.getClass();
                        continue;
                    }
                    if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
                        Logger.e("BillingClient",
                                "Please provide a valid purchase token.");
                        client.reportError(
                                BillingErrorFactory.create(26, 3, b_2.f));
                        listener.getClass();
                        continue;
                    }
                    if (!client.isConnected) {
                        client.reportError(
                                BillingErrorFactory.create(27, 3, b_2.b));
                        listener.getClass();
                        continue;
                    }
                    // The consume request runs asynchronously on the client's handler, and
                    // errorRunnable is the fallback passed alongside it.
                    ConsumeCallable callable =
                            new ConsumeCallable(client, consumeParams, listener);
                    ConsumeErrorRunnable errorRunnable =
                            new ConsumeErrorRunnable(0, client, listener);
                    // A null result means the task was not scheduled. The reported result then
                    // depends on the client state: b_2.i for states 0 and 3, and b_2.g for any
                    // other state.
                    if (client.executeAsync(callable,
                            errorRunnable, client.getHandler()) == null) {
                        BillingResult errorResult = (client.state == 0 || client.state == 3)
                                ? b_2.i : b_2.g;
                        client.reportError(
                                BillingErrorFactory.create(25, 3, errorResult));
                        listener.getClass();
                    }
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the slide-down animation applies to the closing
        // transition.
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_down);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale before anything reads resources, so strings
        // load in the chosen language.
        Context context = LocaleManager.applySavedLocale(newBase);
        super.attachBaseContext(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, or the views would
        // inflate with the manifest theme.
        SharedPreferences sharedPreferences2 = getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        boolean isDarkMode = sharedPreferences2.getBoolean("dark", AdManager.defaultDarkMode);
        ThemeSettings.darkModeEnabled = isDarkMode;
        if (isDarkMode) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_purchase_2);
        // Created early because onPurchasesUpdated passes clientListener into every consume
        // request.
        clientListener = new BillingClientListener();
        new LoadingDialog(this);
        TextView policyTextView = findViewById(R.id.policyText);
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod, set on the line above, is what makes the links in the HTML policy
        // text clickable.
        policyTextView.setText(Html.fromHtml(getString(R.string.google_purchase_text)));
        restorePurchaseView = findViewById(R.id.restore_purchase);
        subscriptionDescriptionView = findViewById(R.id.subscriptionDescription);
        monthlyPriceView = findViewById(R.id.monthly_price);
        yearlyPriceView = findViewById(R.id.yearly_price);
        lifetimePriceView = findViewById(R.id.lifetime_price);
        continueButton = findViewById(R.id.continueButton);
        monthlyCard = findViewById(R.id.purchaseMonthly);
        yearlyCard = findViewById(R.id.purchaseYearly);
        lifetimeCard = findViewById(R.id.purchaseOneTime);
        savePercentageView = findViewById(R.id.save_percentage);
       beforeAfterSeekBar=findViewById(R.id.before_after_seekbar);
       beforeImageView=findViewById(R.id.before_image);
       afterImageView=findViewById(R.id.after_image);
       afterFrame=findViewById(R.id.after_frame);
       helpTextTitleView=findViewById(R.id.help_text_title);
         DisplayMetrics displayMetrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
         // For example, on a 1080-pixel-wide screen both images are 1080 wide, the seek bar runs 0
         // to 1080, and it starts at 540.
         imageWidth = displayMetrics.widthPixels;
         beforeImageView.getLayoutParams().width = imageWidth;
         afterImageView.getLayoutParams().width = imageWidth;
         beforeImageView.setAdjustViewBounds(true);
         afterImageView.setAdjustViewBounds(true);
         beforeAfterSeekBar.setMax(imageWidth);  // Set max to image width
         beforeAfterSeekBar.setProgress(imageWidth / 2);  // Start at the middle
        ViewGroup.LayoutParams params = afterFrame.getLayoutParams();
         // The after frame starts at half width to match the seek bar's starting position; the
         // after image inside it is full width, so only its left part shows.
         params.width = imageWidth / 2;
         afterFrame.setLayoutParams(params);

        beforeAfterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adjust the width of the afterFrame based on seekbar progress
                if (progress > 0) {
                    ViewGroup.LayoutParams params = afterFrame.getLayoutParams();
                    params.width = progress;
                    afterFrame.setLayoutParams(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Starts the slideshow 100 ms later through mainHandler; from then on slideshowRunnable
        // reposts itself every ten seconds.
        afterImageView.postDelayed(new Runnable() {
            public final void run() {
                mainHandler.post(slideshowRunnable);
            }
        }, 100);
        // Falls back to black when the theme has no itemColor attribute.
        int itemColor = ThemeUtils.getThemeColor(this, R.attr.itemColor, Color.BLACK);
        monthlyCard.setStrokeColor(itemColor);
        yearlyCard.setStrokeColor(itemColor);
        lifetimeCard.setStrokeColor(itemColor);
        // After all three cards get the neutral color, the yearly card is outlined in the primary
        // color to match the default plan.
        yearlyCard.setStrokeColor(getColor(R.color.colorPrimary));
        // These ids are captured by the continue button handler below, which uses them to pick the
        // product for each plan.
        String productId = getResources().getString(R.string.product_id);
        String str1 = getResources().getString(R.string.subscription_id_monthly);
        String str2 = getResources().getString(R.string.subscription_id_yearly);

        restorePurchaseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String productId2 = getResources().getString(R.string.product_id);
                getResources().getString(R.string.subscription_id_monthly);
                getResources().getString(R.string.subscription_id_yearly);
                // Only the in-app cache is checked, and only for the lifetime product id; load
                // refreshes it from storage first so a purchase saved earlier is found.
                BillingCache inappCache = billingProcessor.inappCache;
                inappCache.load();
                boolean itemExists = inappCache.items.containsKey(productId2);

                if (itemExists) {
                    setResult(RESULT_OK);
                    PrefsHelper.setState(true);
                    Toast.makeText(BillingActivity.this, "Your Purchase has been Restored", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // When the product is not cached, the billing client connects again with a
                    // BillingSetupListener, which handles what happens next.
                    BillingClientWrapper billingClient = billingClientWrapper;
                    BillingSetupListener setupListener = new BillingSetupListener(BillingActivity.this, billingClient);
                    billingClient.connect(setupListener);
                }
            }


        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Maps the plan to its product and type: year and month buy subscriptions,
                // lifetime buys the one-time in-app product.
                String str = selectedPlan;
                switch (str) {
                    case "year": {
                        billingProcessor.purchase(BillingActivity.this, str2, "subs");
                        return;
                    }
                    case "month": {
                        billingProcessor.purchase(BillingActivity.this, str1, "subs");
                        return;
                    }
                    case "lifetime": {
                        billingProcessor.purchase(BillingActivity.this, productId, "inapp");
                        return;
                    }
                    default:
                }
            }
        });

        monthlyCard.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
             // Each card handler follows the same steps: record its plan, outline itself in the
             // primary color, reset the other two to the theme color, and refresh the description.
             String selectedPlan2="month";
           selectedPlan = selectedPlan2;

             int itemColor2 = ThemeUtils.getThemeColor(BillingActivity.this, R.attr.itemColor, -16777216);
                monthlyCard.setStrokeColor(BillingActivity.this.getColor(R.color.colorPrimary));
                yearlyCard.setStrokeColor(itemColor2);
                lifetimeCard.setStrokeColor(itemColor2);
                BillingActivity.this.updatePlanDescription();
            }
        });
        yearlyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                 // Same steps as the monthly card, for the yearly plan.
                 String selectedPlan2 ="year";
                selectedPlan = selectedPlan2;

                int itemColor2 = ThemeUtils.getThemeColor(BillingActivity.this, R.attr.itemColor, -16777216);
                yearlyCard.setStrokeColor(BillingActivity.this.getColor(R.color.colorPrimary));
                monthlyCard.setStrokeColor(itemColor2);
                lifetimeCard.setStrokeColor(itemColor2);
                BillingActivity.this.updatePlanDescription();
            }
        });
        lifetimeCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same steps as the monthly card, for the one-time lifetime plan.
                String selectedPlan2 ="lifetime";
                selectedPlan = selectedPlan2;

                int  itemColor2= ThemeUtils.getThemeColor(BillingActivity.this, R.attr.itemColor, -16777216);
                lifetimeCard.setStrokeColor(BillingActivity.this.getColor(R.color.colorPrimary));
                yearlyCard.setStrokeColor(itemColor2);
                monthlyCard.setStrokeColor(itemColor2);
                BillingActivity.this.updatePlanDescription();
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new NavigationClickListener2(this,0));
        // The wrapper is built with this activity as its purchase listener, so purchase updates
        // reach onPurchasesUpdated.
        PurchaseSecurity purchaseSecurity = new PurchaseSecurity();
        MiscCallback miscCallback = new MiscCallback(0);
         billingClientWrapper = new BillingClientWrapper(purchaseSecurity, this, miscCallback);
        // This key is what onActivityResult checks purchase signatures against; when it is empty,
        // every purchase is accepted without a signature check.
        String licenseKey= getResources().getString(R.string.play_console_license);
        billingProcessor = new BillingProcessor(getApplicationContext(),licenseKey, this);
        // Connection starts only after both billing objects exist, so callbacks find the fields
        // already set.
        billingProcessor.startConnection();
        // Applies the saved locale to the activity itself, in addition to the base context set in
        // attachBaseContext.
        LocaleManager.applySavedLocale(BillingActivity.this);
    }

    /**
     * Builds the plan text from whatever the price labels currently show, so it must run again
     * after PriceLoadTask fills them in, as onPostExecute does.
     */
    public void updatePlanDescription(){
        final String str = this.selectedPlan;
        char c=3;
        // Each case value is the hash of the string its body then compares with equals. An
        // unmatched string leaves c at 3, which reaches the default branch and changes nothing.
        switch (str.hashCode()) {
            case 104080000: {
                if (str.equals("month")) {
                    c = 1;
                }
                break;
            }
            case 3704893: {
                if (str.equals("year")) {
                    c = 0;
                }
                break;
            }
            case 960570313: {
                if (str.equals("lifetime")) {
                    c = 2;
                }
                break;
            }
        }
        switch (c) {
            case 0: {
                // The price text and the word Yearly fill the two placeholders of the description
                // string.
                subscriptionDescriptionView.setText(getResources().getString(R.string.subscription_plan_description, new Object[]{yearlyPriceView.getText(), "Yearly"}));
                return;
            }
            case 1: {
                subscriptionDescriptionView.setText(getResources().getString(R.string.subscription_plan_description, new Object[]{monthlyPriceView.getText(), "Monthly"}));
                return;
            }
            case 2: {
                // The lifetime plan uses its own string, which takes no price argument.
                subscriptionDescriptionView.setText(getResources().getString(R.string.subscription_plan_description_one_time));
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        BillingProcessor processor = billingProcessor;
        processor.getClass();
        boolean handled = false;
        // Result of a purchase flow started by the billing processor
        if (reqCode == 32459) {
            // With null data, handled stays false and the result is passed to super.
            if (data == null) {
                Log.e("iabv3", "handleActivityResult: data is null!");
            } else {
                // A missing RESPONSE_CODE defaults to 0, so an OK result without one is treated as
                // success.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3", String.format("resultCode = %d, responseCode = %d",
                        Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
                if (resultCode == RESULT_OK && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchaseJson = new JSONObject(purchaseData);
                        String productId = purchaseJson.getString("productId");
                        boolean verified = false;
                        try {
                            // An empty license key skips verification and counts as verified.
                            if (TextUtils.isEmpty(processor.licenseKey)
                                    || PurchaseSecurity.verifyPurchase(productId, processor.licenseKey, purchaseData, dataSignature)) {
                                verified = true;
                            }
                        } catch (Exception e) {}
                        if (verified) {
                            // Reads the last purchase type saved under this key; below it is
                            // cleared once the result is processed.
                            String lastPurchaseKey = processor.getPreferencesBaseKey() + ".purchase.last.v2_6";
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(processor.context);
                            String lastPurchaseType;
                            if (preferences != null) {
                                lastPurchaseType = preferences.getString(lastPurchaseKey, null);
                            } else {
                                lastPurchaseType = null;
                            }
                            BillingCache cache;
                            // The purchase goes to the subscription cache when the saved type
                            // starts with subs or the purchase JSON has autoRenewing; otherwise it
                            // goes to the in-app cache.
                            if ((!TextUtils.isEmpty(lastPurchaseType) && lastPurchaseType.startsWith("subs") || purchaseJson.has("autoRenewing")
                                    ? "subs" : "inapp").equals("subs")) {
                                cache = processor.subscriptionCache;
                            } else {
                                cache = processor.inappCache;
                            }
                            cache.load();
                            // An entry already cached for this product is kept and not
                            // overwritten; only new product ids are saved.
                            if (!cache.items.containsKey(productId)) {
                                cache.items.put(productId, new PurchaseData(purchaseData, dataSignature));
                                cache.save();
                            }
                            // With no event handler the purchase is still cached, but nothing is
                            // notified and the screen stays open.
                            BillingProcessor.IBillingHandler handler = processor.eventHandler;
                            if (handler != null) {
                                handler.onProductPurchased(productId, new PurchaseRecord(new PurchaseData(purchaseData, dataSignature)));
                            }
                        } else {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            // Error 102 is reported for a signature mismatch, and error 110 for
                            // any exception while parsing or storing.
                            processor.reportBillingError(102, null);
                        }
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        processor.reportBillingError(110, e);
                    }
                    // The saved purchase type is cleared after every OK result, whether
                    // verification passed, failed or threw.
                    processor.saveString(processor.getPreferencesBaseKey() + ".purchase.last.v2_6", null);
                } else {
                    // Any other combination, such as a cancelled flow or a non-zero response code,
                    // is reported with the response code.
                    processor.reportBillingError(responseCode, null);
                }
                // Marks the result as consumed, so only unhandled results reach super.
                handled = true;
            }
        }
        if (!handled) {
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    /**
     * Loads the three product prices in the background and fills the labels and savings badge on
     * the UI thread; it also closes the screen when the lifetime product is found in the in-app
     * cache.
     */
    public final class PriceLoadTask extends AsyncTask<String, String, String> {
        public SkuDetails lifetimeDetails;
        public SkuDetails monthlyDetails;
        public SkuDetails yearlyDetails;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strArr) {

            String productId = BillingActivity.this.getResources().getString(R.string.product_id);
            String str1= BillingActivity.this.getResources().getString(R.string.subscription_id_monthly);
            String str2=BillingActivity.this.getResources().getString( R.string.subscription_id_yearly);
            try {
                // The three loads run in sequence inside one try, so a failure leaves that item
                // and every later one null; for example, a failed monthly load leaves both monthly
                // and yearly null.
                lifetimeDetails = BillingActivity.this.billingProcessor.loadSkuDetails(productId, "inapp");
                monthlyDetails = BillingActivity.this.billingProcessor.loadSkuDetails(str1, "subs");
                yearlyDetails = BillingActivity.this.billingProcessor.loadSkuDetails(str2, "subs");
            } catch (Exception e) {
                Log.i("BillingException", e.getMessage());
            }
            // The lookup only covers the lifetime product in the in-app cache; subscriptions are
            // not checked here.
            restoredPurchase = BillingProcessor.findPurchase(productId, billingProcessor.inappCache);
            if (restoredPurchase != null) {
                PrefsHelper.setState(true);
                setResult(RESULT_OK);
                // The toast is posted with runOnUiThread because doInBackground runs off the UI
                // thread.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Your Purchase has been Restored", Toast.LENGTH_SHORT).show());
                finish();
            }
            // onPostExecute does not read this value; it relies on the detail fields set above.
            return "done";
        }

        @Override
        public void onProgressUpdate(String... strArr) {
        }

        @Override
        public void onPostExecute(String str) {
            // The savings badge needs both subscription prices. For example, a yearly price of 30
            // and a monthly price of 5 give 60 for twelve months, 30 × 100 / 60 = 50, and the
            // badge shows Save 50%.
            if (yearlyDetails != null && monthlyDetails != null) {
                double yearlyTotal = (double) yearlyDetails.priceValue;
                double monthlyTotal= (double) monthlyDetails.priceValue;
                double monthlyCost = (monthlyTotal *12);
                int savePercentage = 100 - (int) Math.round((yearlyTotal * 100) / monthlyCost);
                savePercentageView.setText("Save " + savePercentage + "%");
            }
            // Each price label is filled independently, so a failed load leaves only that label
            // unchanged.
            if (monthlyDetails != null) {
                BillingActivity.this.monthlyPriceView.setText(monthlyDetails.formattedPrice);
            }
            if (yearlyDetails != null) {
                BillingActivity.this.yearlyPriceView.setText(yearlyDetails.formattedPrice);
            }
            if (lifetimeDetails != null) {
                BillingActivity.this.lifetimePriceView.setText(lifetimeDetails.formattedPrice);
            }
            // Runs after the labels are updated so the description shows the loaded price for the
            // selected plan.
            updatePlanDescription();
        }
    }

    }
