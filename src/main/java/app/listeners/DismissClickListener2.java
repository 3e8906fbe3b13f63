/*
 * Holds one bottom sheet for its whole life and closes it on any click, so each sheet needs its
 * own instance.
 */
package app.listeners;

import android.view.View;

// Dismisses the bottom sheet on click
public final class DismissClickListener2 implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.b_2 sheet;

    public DismissClickListener2(com.google.android.material.bottomsheet.b_2 sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        this.sheet.dismiss();
    }
}
