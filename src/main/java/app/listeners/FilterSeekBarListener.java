/*
 * Seek bar listener for the remove-background screen that sets a color filter on shadowView while
 * the bar moves. The activity's selectedMode, checked on each change, picks one of five filter
 * builders for modes 2 to 6. Any other mode leaves the view as it is. Starting and stopping a
 * touch do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final RemoveBgObjectsActivity activity;

    public FilterSeekBarListener(RemoveBgObjectsActivity removeBgActivity)
    {
        this.activity = removeBgActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The value sent is progress minus 100, and a progress of exactly 100 gives 0: progress 40
        // gives -60, and progress 150 gives 50.
        int i2 = 0;
        // Mode 2 uses i, 3 uses j, 4 uses m, 5 uses k and 6 uses l, each with the same shifted
        // value.
        if (this.activity.selectedMode == 2) {
            if (i != 100) {
                i2 = i - 100;
            }
            this.activity.shadowView.setColorFilter(androidx.activity.l_2.i(i2));
        } else if (this.activity.selectedMode == 3) {
            if (i != 100) {
                i2 = i - 100;
            }
            this.activity.shadowView.setColorFilter(androidx.activity.l_2.j(i2));
        } else if (this.activity.selectedMode == 4) {
            if (i != 100) {
                i2 = i - 100;
            }
            this.activity.shadowView.setColorFilter(androidx.activity.l_2.m(i2));
        } else if (this.activity.selectedMode == 5) {
            if (i != 100) {
                i2 = i - 100;
            }
            this.activity.shadowView.setColorFilter(androidx.activity.l_2.k(i2));
        } else if (this.activity.selectedMode == 6) {
            if (i != 100) {
                i2 = i - 100;
            }
            this.activity.shadowView.setColorFilter(androidx.activity.l_2.l(i2));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
