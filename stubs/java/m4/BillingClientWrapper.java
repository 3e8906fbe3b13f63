// Stand-in for the billing library's client implementation (see c_2): connects, owns nothing.
package m4;

import android.content.Context;

public class BillingClientWrapper extends c_2 {
    public BillingClientWrapper(e.b_2 params, Context context, f_2 listener) {
        super(params, context, listener);
    }
}
