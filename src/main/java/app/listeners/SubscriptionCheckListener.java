/*
 * Holds one untyped owner and implements three callbacks, each of which casts owner to a different
 * type, so an instance works only with the callback that matches what it was built with. In the
 * billing path the owner is a BillingSetupListener: a successful purchase query with at least one
 * entry saves the subscribed state, returns -1 (RESULT_OK) and closes BillingActivity, while an
 * empty list saves the unsubscribed state and leaves the screen open.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import app.dialog.PrefsHelper;

import java.util.List;

// Handles the subscription query result of BillingActivity and two further callbacks
public final class SubscriptionCheckListener implements m4.e_2, ef.c_2, r8.d_2 {
    public final Object owner;

    public SubscriptionCheckListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 billingResult,
            List list) {
        BillingSetupListener billingSetupListener = (BillingSetupListener) owner;
        // A nonzero billing code skips both branches and leaves the stored state unchanged.
        if(billingResult.a == 0) {
            Log.d("testOffer",list.size()+"" + " size");
            if (list.size() > 0) {
                PrefsHelper.setState(true);
                billingSetupListener.activity.setResult(-1);
                Toast.makeText(billingSetupListener.activity.getApplicationContext(), "Your Purchase has been Restored", Toast.LENGTH_SHORT).show();
                billingSetupListener.activity.finish();
            } else {
                PrefsHelper.setState(false);
                Toast.makeText(billingSetupListener.activity.getApplicationContext(), "You dont have active Subscription", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        // apply ignores its argument and returns the owner cast to ld.b_2.
        ld.b_2 result = (ld.b_2)owner;
        return result;
    }

    @Override
    public final void c(r8.i_2 task) {
        mc.t0_2.a_2 holder = (mc.t0_2.a_2)owner;
        int b = mc.s0_2.b;
        holder.b.d(null);
    }
}
