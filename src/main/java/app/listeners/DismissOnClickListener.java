/*
 * Click listener that dismisses the Dialog given at construction, whichever view was clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
