/*
 * Forwards any click to the held DoubleActivity's onBackPressed, so the button takes the same path
 * as the back key.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.DoubleActivity;

public final class DoubleBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    public final DoubleActivity activity;

    public DoubleBackClickListener(DoubleActivity doubleActivity) {
        this.activity = doubleActivity;
    }

}
