/*
 * Click listener that dismisses the bottom sheet dialog given at construction whenever the view it
 * is attached to is clicked.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    private final BottomSheetDialog dialog;

    public DialogDismissClickListener2(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
