/*
 * Applies a colour filter to TemplateBgFrameActivity's shadowImage as its seek bar moves. The
 * activity's pendingRequestType picks which l_2 method produces the filter, for types 2 to 6, and
 * the seek progress is shifted down by 100 before being passed in; any other type leaves the image
 * unchanged.
 */
package app.listeners;

import android.widget.SeekBar;

import androidx.activity.l_2;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {


    public final TemplateBgFrameActivity activity;

    public FilterSeekListener(TemplateBgFrameActivity templateBgFrameActivity) {
        this.activity = templateBgFrameActivity;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TemplateBgFrameActivity templateBgFrameActivity = this.activity;
        int requestType = templateBgFrameActivity.pendingRequestType;
        // Example: progress 150 passes 50 and progress 40 passes -60; progress 100 takes the else
        // branch and passes 0, the same value the subtraction would give.
        if (requestType == 2) {
            if (progress != 100) {
                int value= progress - 100;
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.i(value));
            }
            else{
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.i(0));
            }
        } else if (requestType == 3) {
            if (progress != 100) {
                int value= progress - 100;
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.j(value));
            }
            else{
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.j(0));
            }
        } else if (requestType == 4) {
            if (progress != 100) {
                int value= progress - 100;
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.m(value));
            }
            else{
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.m(0));
            }
        } else if (requestType == 5) {
            if (progress != 100) {
                int value= progress - 100;
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.k(value));
            }
            else{
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.k(0));
            }
        } else if (requestType == 6) {
            if (progress != 100) {
                int value= progress - 100;
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.l(value));
            }
            else{
                templateBgFrameActivity.shadowImage.setColorFilter(l_2.l(0));
            }
        }
    }

    /**
     * The filter is applied live in onProgressChanged, so the start and end of a drag need no
     * handling.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
