// Stand-in for androidx AlertDialog: a platform alert built by its Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Unlike androidx, where AlertDialog extends AppCompatDialog, this one is a platform
 * android.app.AlertDialog underneath, so it uses the platform alert layout rather than
 * AppCompat's.
 */
public class AlertDialog extends b_2 {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        final AlertController.b_2 p;
        View view;

        public Builder(Context context) {
            p = new AlertController.b_2(context);
        }

        public Builder setTitle(CharSequence title) {
            p.e = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            p.f = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            p.g = text;
            p.h = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            p.i = text;
            p.j = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            p.k = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(p.a);
            a_2.apply(dialog, p);
            if (view != null) dialog.setView(view);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
