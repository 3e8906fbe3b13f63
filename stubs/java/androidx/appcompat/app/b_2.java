// Stand-in for the shrunk androidx AlertDialog: a_2 is its Builder (a the parameters, a() creates the dialog).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class b_2 extends android.app.AlertDialog {
    protected b_2(Context context) {
        super(context);
    }

    public static class a_2 {
        public final AlertController.b_2 a;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
        }

        /** Shrunk create. */
        public b_2 a() {
            b_2 dialog = new b_2(a.a);
            apply(dialog, a);
            return dialog;
        }

        /**
         * Only these five settings reach the dialog; the androidx builder also applies icon, list
         * items, neutral button and cancel, dismiss and key listeners.
         */
        static void apply(android.app.AlertDialog dialog, AlertController.b_2 p) {
            if (p.e != null) dialog.setTitle(p.e);
            if (p.f != null) dialog.setMessage(p.f);
            if (p.g != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.g, p.h);
            if (p.i != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.i, p.j);
            dialog.setCancelable(p.k);
        }
    }
}
