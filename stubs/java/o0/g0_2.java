// Stand-in for the shrunk androidx.core ViewCompat: window-inset handling and layout state of a view.
package o0;

import android.view.View;
import android.view.WindowInsets;

public final class g0_2 {
    private g0_2() {
    }

    /** Shrunk onApplyWindowInsets: lets the view apply the insets itself and returns what it leaves. */
    public static f1_2 h(View view, f1_2 insets) {
        WindowInsets applied = view.onApplyWindowInsets(insets.toWindowInsets());
        return applied == insets.toWindowInsets() ? insets : new f1_2(applied);
    }

    /** Shrunk ViewCompat.Api19Impl. */
    public static final class g {
        private g() {
        }

        /** Shrunk isLaidOut: the view has been through a layout since it was last attached. */
        public static boolean c(View view) {
            return view.isLaidOut();
        }
    }

    /** Shrunk ViewCompat.Api21Impl. */
    public static final class i_2 {
        private i_2() {
        }

        /** Shrunk setOnApplyWindowInsetsListener: the listener decides the insets the view gets (null clears it). */
        public static void u(View view, final v_2 listener) {
            if (listener == null) {
                view.setOnApplyWindowInsetsListener(null);
                return;
            }
            view.setOnApplyWindowInsetsListener((v, platform) -> listener.a(v, new f1_2(platform)).toWindowInsets());
        }
    }
}
