// Stand-in for the ads SDK's RewardedAd (shrunk name): loads never fill, so no reward is granted.
package g7;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.c_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import p6.NoFill;

public abstract class b_2 {
    public static void b(Context context, String adUnitId, AdRequest request, z6.b_2 callback) {
        NoFill.post(() -> callback.r(NoFill.error()));
    }

    public abstract void c(c_2 callback);

    public abstract void d(Activity activity, OnUserEarnedRewardListener listener);
}
