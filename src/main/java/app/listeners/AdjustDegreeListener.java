/*
 * Turns degree seek bar movement into the selected adjust item's value and sends the adapter's
 * rebuilt filter command straight to the editor controller's GL surface view. Touch start logs an
 * analytics click that names the item; touch end does nothing.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.utils.DegreeSeekBar;

import editor.EditorController;
import app.editor.adapter.AdjustAdapter;

public final class AdjustDegreeListener implements DegreeSeekBar.DegreeChangeListener {
    public final PhotoEditorActivity activity;

    @Override
    public final void onDegreeChanged(int degree) {
        final AdjustAdapter.AdjustItem selectedItem = activity.adjustAdapter.getSelectedItem();
        final float abs = Math.abs(degree + 50);
        // Equal to min + (max − min) / 100 × |degree + 50|. With min 0 and max 100, degree 0 gives
        // 50 and degree 50 gives 100.
        selectedItem.value = (selectedItem.maxValue - (selectedItem.maxValue + selectedItem.minValue) / 2.0f) / 50.0f * abs + selectedItem.minValue;
        final EditorController editorController = this.activity.editorController;
        final String buildCommand = this.activity.adjustAdapter.buildCommand();
        editorController.glSurfaceView.setFilterWithConfig(buildCommand);
    }

    @Override
    public final void onDegreeTouchStart() {
        final AdjustAdapter.AdjustItem selectedItem = this.activity.adjustAdapter.getSelectedItem();
        // For an item labelled "Contrast", this logs "Adjust_Contrast_Seekbar" under the
        // "PhotoEditor" category.
        this.activity.analyticsLogger.logClick("PhotoEditor", new StringBuilder("Adjust_").append(selectedItem.label).append("_Seekbar").toString());
    }

    @Override
    public final void onDegreeTouchEnd() {
    }

    public AdjustDegreeListener(final PhotoEditorActivity activity) {
        this.activity = activity;
    }
}
