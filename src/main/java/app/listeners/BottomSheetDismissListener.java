/*
 * Calls dismiss on the b_2 object given to the constructor on every click, whichever view fired
 * it; the view argument is not used.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.b_2;

public final class BottomSheetDismissListener implements View.OnClickListener {

    public final b_2 dialog;

    public BottomSheetDismissListener(b_2 bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
