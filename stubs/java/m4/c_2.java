// Stand-in for the billing library's BillingClient (shrunk name). It connects at once and owns
// nothing: every purchase query answers an empty list. Only a test may call setOwnedForTest.
package m4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import billing.BillingResultListener;

public class c_2 extends androidx.activity.result.c_2 {
    static final List<String> owned = new ArrayList<>();
    final Context context;
    final BillingResultListener purchasesListener;

    public c_2(e.b_2 params, Context context, BillingResultListener listener) {
        this.context = context;
        this.purchasesListener = listener;
    }

    /** For a listener of the f_2 kind (PurchasesUpdatedListener under its other shrunk name). */
    public c_2(e.b_2 params, Context context, f_2 listener) {
        this.context = context;
        this.purchasesListener = listener == null ? null : listener::R;
    }

    /** The product ids a test has made owned (empty unless a test called setOwnedForTest). */
    public static List<String> ownedForTest() {
        return new ArrayList<>(owned);
    }

    /** Test hook: the product ids the user owns. Nothing but a test calls it. */
    public static void setOwnedForTest(List<String> productIds) {
        owned.clear();
        owned.addAll(productIds);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void L(d_2 listener) {
        post(() -> listener.a(new com.android.billingclient.api.a_2(0, "")));
    }

    @Override
    public void I(g params, e_2 listener) {
        post(() -> listener.a(new com.android.billingclient.api.a_2(0, ""), new ArrayList<>(owned)));
    }
}
