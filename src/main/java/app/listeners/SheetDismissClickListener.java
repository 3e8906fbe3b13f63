/*
 * Click handler that calls dismiss on the b_2 instance it was built with, whichever view was
 * clicked.
 */
package app.listeners;

import android.view.View;

public final class SheetDismissClickListener implements View.OnClickListener {
    private final com.google.android.material.bottomsheet.b_2 sheet;

    public SheetDismissClickListener(com.google.android.material.bottomsheet.b_2 sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
