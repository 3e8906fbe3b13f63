/*
 * Creates a license client on construction from the license string in resources and calls c on it,
 * serving as that client's listener. Of the listener methods, only A does work. It calls f on the
 * client's e object and looks for the configured product id in its b map. If found, it sets the
 * PrefsHelper state to true, which AdManager reads to skip interstitials and banners. Otherwise it
 * builds a billing client with a new InAppUtils and passes a BillingSetupListener to its L method.
 */
package ads;

import android.content.Context;

import app.inapp.InAppUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.dialog.PrefsHelper;

public final class LicenseChecker implements p4.c_2.c_3 {

    public Context context;
    public p4.c_2 licenseClient;

    public LicenseChecker(Context context) {
        this.context = context;
        licenseClient = new p4.c_2(this.context, context.getResources().getString(R.string.play_console_license), this);
        licenseClient.c();
    }

    @Override
    public final void A() {
        String productId = context.getResources().getString(R.string.product_id);
        p4.b_2 billingDatabase = licenseClient.e;
        billingDatabase.f();
        if (billingDatabase.b.containsKey(productId)) {
            PrefsHelper.setState(true);
        } else {
            Context billingContext = context;
            e.b_2 billingParams = new e.b_2();
            InAppUtils purchasesListener = new InAppUtils();
            if (billingContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            m4.c_2 billingClient = new m4.c_2(billingParams, billingContext, purchasesListener);
            BillingSetupListener billingSetupListener = new BillingSetupListener(billingClient);
            billingClient.L(billingSetupListener);
        }
    }

    @Override
    public final void d(String productId, p4.g details) {
    }

    @Override
    public final void e() {
    }

    @Override
    public final void j(int errorCode) {
    }

}
