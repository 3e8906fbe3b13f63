/*
 * Turns a degree seek bar's position into the selected adjust item's value, then re-renders
 * PhotoEditorAllActivity's preview by passing the adapter's rebuilt command to applyPreviewFilter.
 * The touch start and end callbacks do nothing.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.utils.DegreeSeekBar;

import app.editor.adapter.AdjustAdapter;

public final class AdjustAllDegreeListener implements DegreeSeekBar.DegreeChangeListener {
    public final PhotoEditorAllActivity activity;

    @Override
    public final void onDegreeChanged(int degree) {
        final PhotoEditorAllActivity activity = this.activity;
        final AdjustAdapter.AdjustItem selectedItem = activity.adjustAdapter.getSelectedItem();
        final float abs = Math.abs(degree + 50);
        // This reduces to min + (max − min) / 100 × |degree + 50|. For min −1 and max 1, degree
        // −50 gives −1, 0 gives 0 and 50 gives 1. Degrees below −50 fold back upward because of
        // the absolute value.
        selectedItem.value = (selectedItem.maxValue - (selectedItem.maxValue + selectedItem.minValue) / 2.0f) / 50.0f * abs + selectedItem.minValue;
        final PhotoEditorAllActivity temp = this.activity;
        temp.applyPreviewFilter(temp.adjustAdapter.buildCommand());
    }

    @Override
    public final void onDegreeTouchStart() {
    }

    @Override
    public final void onDegreeTouchEnd() {
    }

    public AdjustAllDegreeListener(final PhotoEditorAllActivity activity) {
        this.activity = activity;
    }
}
