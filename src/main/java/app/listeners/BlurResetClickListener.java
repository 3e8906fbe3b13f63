/*
 * Restores BlurActivity's static blur seek bar to the activity's starting blur value, then closes
 * the given dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.BlurActivity;

public final class BlurResetClickListener implements View.OnClickListener {
    public final BlurActivity activity;
    public final Dialog dialog;

    public BlurResetClickListener(BlurActivity activ, Dialog dlg) {
        this.activity = activ;
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        // If the value changes, setProgress fires the bar's change listener with fromUser false,
        // so the blur is applied again.
        BlurActivity.blurSeekBar.setProgress(activity.startBlurProgress);
        dialog.dismiss();
    }
}
