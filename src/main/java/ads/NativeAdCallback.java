/*
 * Serves as two unrelated callbacks through the same two Object fields, whose types depend on
 * which interface method is invoked. For d7.b_2.c_2 it fills an existing NativeAdView in compact
 * mode and logs a SHOW event, and for ef.a_2 it works on a bc.x_2 and an rb.o.a_2.
 */
package ads;

import app.inapp.a1_2;
import app.inapp.b1_2;
import app.inapp.p_2;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Collection;

import z7.kw;

public final class NativeAdCallback implements d7.b_2.c_2, ef.a_2 {
    public final Object source;
    public final Object target;

    /**
     * source and target are cast only when a callback runs, so a wrong pairing fails with
     * ClassCastException at that point, not here.
     */
    public NativeAdCallback(Object source, Object target) {
        this.source = source;
        this.target = target;
    }

    @Override // d7.b_2.c_2
    public final void a(kw nativeAd) {
        AdManager.populateNativeAdView(nativeAd, (NativeAdView) this.source, true);
        ((AnalyticsTracker) this.target).logClick("NATIVE_AD", "SHOW");
    }

    @Override // ef.a_2
    public final void run() {
        bc.x_2 callbacks = (bc.x_2) this.source;
        b1_2 logger = callbacks.f;
        fc.h_2 message = callbacks.h;
        if (!message.b.b) {
            logger.c.getId().g(new a1_2(logger, message, (rb.o.a_2) this.target));
            logger.c(message, "fiam_dismiss", false);
        }
        // Listeners are read from logger.f.b on every run, and each one is handed to the p_2.f
        // executor whether or not the branch above ran.
        for (p_2.b_2 listener : (Collection<p_2.b_2>) logger.f.b.values()) {
            p_2.f.execute(new j6.e_2(3, listener, message));
        }
    }
}
