// Stand-in for the licence/billing processor (shrunk name). It always refuses: c() reports a
// billing error (3, unavailable) to its handler on the main looper, and its cache stays empty.
package p4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final b_2 e = new b_2();
    private final c_3 handler;

    public c_2(Context context, String licenseKey, c_3 handler) {
        this.handler = handler;
    }

    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> handler.j(3));
    }

    public interface c_3 {
        void A();

        void d(String productId, g details);

        void e();

        void j(int errorCode);
    }
}
