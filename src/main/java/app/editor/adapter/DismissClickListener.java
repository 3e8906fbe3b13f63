/*
 * Dismisses the given dialog on any click and does nothing else, so it can be attached to any
 * view.
 */
package app.editor.adapter;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.b_2 dialog;

    public DismissClickListener(com.google.android.material.bottomsheet.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
