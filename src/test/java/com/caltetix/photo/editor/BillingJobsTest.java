package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.ProDetailsActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ads.LicenseChecker;
import app.dialog.PrefsHelper;

/** J12: the paywall shows the billing stand-in's plans and keeps an unpaid user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    // J12: plans with prices; Continue ends without a purchase; Restore finds nothing; the user stays unpaid.
    @Test
    public void plansShowPricesAndNeitherContinueNorRestoreMakesPremium() throws Exception {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        assertTrue("the plans got no prices",
                AppTestSupport.waitFor(() -> billing.yearlyPriceView.getText().toString().startsWith("$"), 5000));
        assertEquals("$3.99", billing.monthlyPriceView.getText().toString());
        assertEquals("$19.99", billing.yearlyPriceView.getText().toString());
        assertEquals("$29.99", billing.lifetimePriceView.getText().toString());
        assertEquals("Save 58%", billing.savePercentageView.getText().toString());

        billing.monthlyCard.performClick();
        assertEquals("month", billing.selectedPlan);
        assertTrue(billing.subscriptionDescriptionView.getText().toString().contains("$3.99"));

        billing.continueButton.performClick();
        AppTestSupport.settle();
        assertFalse("a purchase completed", billing.isFinishing());
        assertFalse(PrefsHelper.getState());

        billing.findViewById(R.id.restore_purchase).performClick();
        AppTestSupport.settle();
        assertEquals("You dont have active Subscription", ShadowToast.getTextOfLatestToast());
        assertFalse("restore found a purchase", billing.isFinishing());
        assertFalse(PrefsHelper.getState());
    }

    // The restore rule: only a lifetime product the store says is owned makes the user premium.
    @Test
    public void restoreMakesPremiumOnlyForAnOwnedProduct() throws Exception {
        m4.c_2.setOwnedForTest(Collections.singletonList("premium_lifetime"));
        try {
            BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
            assertTrue("the owned product was not restored", AppTestSupport.waitFor(billing::isFinishing, 5000));
            assertTrue(PrefsHelper.getState());
            assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        } finally {
            m4.c_2.setOwnedForTest(Collections.emptyList());
            // PrefsHelper keeps the first test application's context across tests: leave it unpaid.
            PrefsHelper.setState(false);
        }
    }

    // The purchase check: a store result whose purchase data carries no valid signature is refused
    // (the licence string holds no key), so the user stays unpaid and nothing is cached as owned.
    @Test
    public void unsignedPurchaseResultIsRefused() throws Exception {
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        AppTestSupport.settle();
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"premium_lifetime\",\"purchaseToken\":\"t\"}");
        billing.onActivityResult(32459, Activity.RESULT_OK, result);
        AppTestSupport.settle();
        assertFalse(PrefsHelper.getState());
        assertFalse("the unsigned purchase was taken", billing.isFinishing());
        billing.billingProcessor.inappCache.load();
        assertFalse(billing.billingProcessor.inappCache.items.containsKey("premium_lifetime"));
    }

    // J12: a subscriber the store reports (only a test's own call makes one): the licence check the
    // app runs at start makes them premium, and ProDetailsActivity shows their plan.
    @Test
    public void licenceCheckAndProDetailsShowATestMadeSubscription() throws Exception {
        m4.c_2.setOwnedForTest(Collections.singletonList("premium_monthly"));
        try {
            new LicenseChecker(RuntimeEnvironment.getApplication());
            AppTestSupport.settle();
            assertTrue(PrefsHelper.getState());
            ProDetailsActivity details = Robolectric.buildActivity(ProDetailsActivity.class).setup().get();
            assertTrue("the plan was not shown", AppTestSupport.waitFor(
                    () -> details.subscriptionNameView.getText().toString().equals("Monthly"), 5000));
            assertEquals("test-premium_monthly", details.subscriptionIdView.getText().toString());
        } finally {
            m4.c_2.setOwnedForTest(Collections.emptyList());
            PrefsHelper.setState(false);
        }
    }
}
