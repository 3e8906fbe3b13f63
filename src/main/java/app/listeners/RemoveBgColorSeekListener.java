/*
 * Seek bar listener that turns progress into a signed offset around 100. It applies that offset as
 * a colour filter on RemoveBgActivity's shadow view, using the l_2 method that the activity's
 * optionMode selects.
 */
package app.listeners;

import android.widget.SeekBar;

import androidx.activity.l_2;

import com.caltetix.photo.editor.activities.RemoveBgActivity;

public final class RemoveBgColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RemoveBgActivity activity;

    public RemoveBgColorSeekListener(RemoveBgActivity act) {
        this.activity = act;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        RemoveBgActivity host = this.activity;
        // optionMode picks which l_2 method builds the filter. Modes outside 2 to 6 leave the view
        // unchanged.
        if (host.optionMode == 2) {
            // This centres the range on 100. Progress 150 gives 50, 40 gives -60, and 100 gives 0,
            // the same as 100 - 100.
            int n2 = progress != 100 ? progress - 100 : 0;
            host.shadowView.setColorFilter(l_2.i(n2));
        } else if (host.optionMode == 3) {
            // The offset rule is the same in each mode; only the l_2 method differs.
            int n3 = progress != 100 ? progress - 100 : 0;
            host.shadowView.setColorFilter(l_2.j(n3));
        } else if (host.optionMode == 4) {
            int n4 = progress != 100 ? progress - 100 : 0;
            host.shadowView.setColorFilter(l_2.m(n4));
        } else if (host.optionMode == 5) {
            int n5 = progress != 100 ? progress - 100 : 0;
            host.shadowView.setColorFilter(l_2.k(n5));
        } else if (host.optionMode == 6) {
            int n6 = progress != 100 ? progress - 100 : 0;
            host.shadowView.setColorFilter(l_2.l(n6));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
