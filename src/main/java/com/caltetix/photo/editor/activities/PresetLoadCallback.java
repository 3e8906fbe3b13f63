/*
 * Finishes a preset category download. It hides the progress indicator. On success it records the
 * category code as the default filter and starts ApplyFiltersTask over the category's items, and
 * on failure it shows an error toast. In both cases the filter adapter's selection is then updated
 * to match the outcome and the list is refreshed.
 */
package com.caltetix.photo.editor.activities;

import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.assets.FilterCategory;
import app.editor.adapter.FilterAdapter4;

import app.download.DownloadCallback;

public final class PresetLoadCallback implements DownloadCallback {

    public final PresetActivity activity;
    public final FilterCategory result;
    public final int position;

    public PresetLoadCallback(final PresetActivity activity, final FilterCategory category, final int position) {
        this.activity = activity;
        this.result = category;
        this.position = position;
    }

    @Override
    public final void onComplete(final boolean success) {
        this.activity.setProgressVisible(false);

        if (success) {
            PresetActivity activity = this.activity;
            // defaultFilter is set before ApplyFiltersTask starts.
            activity.defaultFilter = this.result.code;
            this.activity.new ApplyFiltersTask(this.result.items).execute();
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
        }
        FilterAdapter4 adapter = this.activity.filterAdapter;
        // On success, both positions move to the loaded item. On failure, selectedPosition falls
        // back to previousPosition, which this callback sets only after a successful load.
        if (success) {
            int pos = this.position;
            adapter.selectedPosition = pos;
            adapter.previousPosition = pos;
        } else {
            adapter.selectedPosition = adapter.previousPosition;
        }
        adapter.notifyDataSetChanged();
    }
}
