/*
 * Click listener that dismisses the dialog it was built with. It holds no other state and does
 * nothing else.
 */
package app.editor.adapter;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.b_2 dialog;

    public DismissClickListener2(com.google.android.material.bottomsheet.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
