/*
 * Updates the template preview image's color filter as the seek bar moves, picking one of five
 * filter builders by the activity's pickMode. Modes other than 2 to 6 leave the image unchanged.
 * Tracking start and stop do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.TemplateBgActivity;

public final class TemplateBgColorFilterListener implements SeekBar.OnSeekBarChangeListener {
    public final TemplateBgActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.pickMode == 2) {
            // Progress is centred on 100: 150 gives 50 and 40 gives −60, while 100 gives 0 through
            // the explicit check. Every branch uses the same shift.
            int i = progress != 100 ? progress - 100 : 0;
            activity.previewImage.setColorFilter(androidx.activity.l_2.i(i));
        } else if (activity.pickMode == 3) {
            int i = progress != 100 ? progress - 100 : 0;
            activity.previewImage.setColorFilter(androidx.activity.l_2.j(i));
        } else if (activity.pickMode == 4) {
            int i = progress != 100 ? progress - 100 : 0;
            activity.previewImage.setColorFilter(androidx.activity.l_2.m(i));
        } else if (activity.pickMode == 5) {
            int i = progress != 100 ? progress - 100 : 0;
            activity.previewImage.setColorFilter(androidx.activity.l_2.k(i));
        } else if (activity.pickMode == 6) {
            int i = progress != 100 ? progress - 100 : 0;
            activity.previewImage.setColorFilter(androidx.activity.l_2.l(i));
        }
    }

    public TemplateBgColorFilterListener(TemplateBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
