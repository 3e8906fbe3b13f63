// Stand-in for IndicatorSeekBar: a SeekBar (android:min/android:max) that reports its progress as a
// float and tells a SeekChangeListener of user changes.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import listeners.SeekChangeListener;

public class IndicatorSeekBar extends SeekBar {
    private SeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTracking();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTracking();
            }
        });
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This is always a whole number here because SeekBar progress is an int, while the library's
     * IndicatorSeekBar can report fractional progress.
     */
    public float getProgressFloat() {
        return getProgress();
    }
}
