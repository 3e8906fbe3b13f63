// Stand-in for androidx AlertController: b_2 holds an alert's parameters under their shrunk names
// (e title, f message, g/h positive text and listener, i/j negative text and listener, k cancelable).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class AlertController {
    public static final class b_2 {
        public final Context a;
        public CharSequence e;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public boolean k = true;

        public b_2(Context context) {
            this.a = context;
        }
    }
}
