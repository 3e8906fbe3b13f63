// Stand-in for the ads SDK's AdLoader (shrunk name) for native ads: a load reports no fill.
package p6;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class d_2 {
    private final c_2 listener;

    d_2(c_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        NoFill.post(() -> {
            if (listener != null) listener.b(NoFill.error());
        });
    }

    /** Receives the native ad options; the stand-in keeps nothing. */
    public static class Options {
        public void Y0(z7.em options) throws RemoteException {}
    }

    public static class a_2 {
        public final Options b = new Options();
        private c_2 listener;

        public a_2(Context context, String adUnitId) {}

        public a_2 b(d7.b_2.c_2 onLoaded) {
            return this;
        }

        public a_2 c(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public d_2 a() {
            return new d_2(listener);
        }
    }
}
