// Stand-in for a shrunk helper the code uses in two roles: i() tints an image view with a colour
// resource; an instance is the purchases listener the licence check (ads.BillingSetupListener) hands
// to the billing client's subscription query: an owned subscription makes the user premium, as
// BillingActivity's restore listener (SubscriptionCheckListener) does. Lead-owned: keep the m4.e_2 role.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public class f0_2 implements m4.e_2 {
    public static void i(Context context, int colorRes, ImageView view) {
        view.setColorFilter(context.getColor(colorRes));
    }

    @Override
    public void a(com.android.billingclient.api.a_2 billingResult, List list) {
        if (billingResult.a == 0 && !list.isEmpty()) app.dialog.PrefsHelper.setState(true);
    }
}
