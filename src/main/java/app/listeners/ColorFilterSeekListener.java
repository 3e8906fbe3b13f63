/*
 * Turns the seek bar's position into a colour filter on the background screen's shadow view. The
 * filter is chosen by the activity's current adjustMode each time the bar moves.
 */
package app.listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

/**
 * Applies the colour adjustment chosen by adjustMode 2 to 6 to the background image; the bar's
 * middle (100 of 200) means no change. Any other mode ignores the bar.
 */
public final class ColorFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TemplateBackgroundActivity activity;

    public ColorFilterSeekListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Centres the range: progress 100 gives 0, 150 gives 50 and 40 gives -60, so one bar moves
        // the adjustment both ways; each move sets a fresh filter rather than adding to the last
        // one.
        int value = progress - 100;
        // The mode is read on every change, so a new mode takes effect on the next move; modes
        // outside 2 to 6 leave the filter as it was.
        switch (activity.adjustMode) {
            case 2:
                activity.shadowView.setColorFilter(androidx.activity.l_2.i(value));
                break;
            case 3:
                activity.shadowView.setColorFilter(androidx.activity.l_2.j(value));
                break;
            case 4:
                activity.shadowView.setColorFilter(androidx.activity.l_2.m(value));
                break;
            case 5:
                activity.shadowView.setColorFilter(androidx.activity.l_2.k(value));
                break;
            case 6:
                activity.shadowView.setColorFilter(androidx.activity.l_2.l(value));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
