package listeners;

import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.EraserBgActivity;

/** The lasso panel's offset bar: moves the eraser's brush point by progress - 150 pixels. */
public final class EraserExtractOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final EraserBgActivity activity;

    public EraserExtractOffsetSeekListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.cview != null) {
            activity.cview.setOffset(progress - 150);
            activity.cview.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
