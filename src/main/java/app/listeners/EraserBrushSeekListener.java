/*
 * Moves the eraser activity's EraserView offset with seek bar progress and redraws the view. The
 * start and stop tracking callbacks are empty.
 */
package app.listeners;

import android.widget.SeekBar;

import app.editor.EraserView;
import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class EraserBrushSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserBgActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EraserView eraserView = activity.cview;
        if (eraserView != null) {
            // Offset is progress minus 150, so progress 90 gives −60 and 180 gives 30. Nothing
            // happens while cview is null.
            eraserView.setOffset(progress - 150);
            activity.cview.invalidate();
        }
    }

    public EraserBrushSeekListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
