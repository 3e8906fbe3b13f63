// Stand-in for the ads SDK's AppOpenAd (shrunk name): loads never fill.
package r6;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.c_2;
import com.google.android.gms.ads.AdRequest;

import p6.NoFill;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, AdRequest request, a_3 callback) {
        NoFill.post(() -> callback.r(NoFill.error()));
    }

    public abstract void c(c_2 callback);

    public abstract void d(Activity activity);

    public abstract static class a_3 extends z6.b_2 {}
}
