// Stand-in for Play in-app review's ReviewManagerFactory under another renamed name: gives the
// review manager stand-in (billing.BillingClientWrapper) for a context.
package shared;

import android.content.Context;

import billing.BillingClientWrapper;

public final class BitmapHolder {
    private BitmapHolder() {}

    public static BillingClientWrapper createClient(Context context) {
        return new BillingClientWrapper(context.getApplicationContext());
    }
}
