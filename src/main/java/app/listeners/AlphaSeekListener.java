/*
 * Seek-bar listener that maps progress onto the alpha of DoubleActivity's imageView and ignores
 * touch start and stop.
 */
package app.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.caltetix.photo.editor.activities.DoubleActivity;

public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DoubleActivity activity;

    public AlphaSeekListener(DoubleActivity doubleActivity) {
        this.activity = doubleActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        View view = this.activity.imageView;
        if (view != null) {
            // Progress is scaled by 0.01, so 40 gives alpha 0.4 and 100 gives full opacity; a null
            // imageView makes the change a no-op.
            view.setAlpha(((float) i) * 0.01f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
