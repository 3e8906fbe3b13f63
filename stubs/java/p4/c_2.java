// Stand-in for the licence/billing processor (shrunk name), the store's billing library: c() loads
// its caches and reports the connection (A()) to its handler on the main looper. Like the m4 billing
// stand-in it answers unpaid: the caches hold only what a test made owned (m4.c_2.setOwnedForTest).
package p4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final b_2 e = new b_2();
    /** The subscription cache; filled like e. */
    public final b_2 f = new b_2();
    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> {
            e.f();
            f.f();
            handler.A();
        });
    }

    /** Loads a product's store listing; the stand-in has no listing to load, and its callers read none. */
    public void e(String productId, String type) {}

    /** The cached transaction for productId, or null. */
    public static g d(String productId, b_2 cache) {
        return cache.b.get(productId);
    }

    public interface c_3 {
        void A();

        void d(String productId, g details);

        void e();

        void j(int errorCode);
    }
}
