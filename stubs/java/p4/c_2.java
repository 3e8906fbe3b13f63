// Stand-in for the licence/billing processor (shrunk name). It always refuses: c() reports a
// billing error (3, unavailable) to its handler on the main looper, and its cache stays empty.
package p4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final b_2 e = new b_2();
    /** The subscription cache; empty like e. */
    public final b_2 f = new b_2();
    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> handler.j(3));
    }

    /** Loads a product's details; the refusing client has none to load. */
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
