// Stand-in for Play in-app review's ReviewManagerFactory under a renamed name: gives the review
// manager stand-in (billing.BillingClientWrapper) for a context.
package core;

import android.content.Context;

import billing.BillingClientWrapper;

public final class App {
    private App() {}

    public static BillingClientWrapper getBillingClient(Context context) {
        return new BillingClientWrapper(context.getApplicationContext());
    }
}
