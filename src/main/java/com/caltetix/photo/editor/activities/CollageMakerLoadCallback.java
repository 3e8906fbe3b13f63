package com.caltetix.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.download.DownloadCallback;

/**
 * Finishes a filter download for the item at position and applies the filter config (path) to the collage.
 */
public final class CollageMakerLoadCallback implements DownloadCallback {

    public final CollageMakerActivity activity;
    public final int position;
    public final String path;

    public CollageMakerLoadCallback(final CollageMakerActivity activity, final int position, final String path) {
        this.activity = activity;
        this.position = position;
        this.path = path;
    }

    @Override
    public final void onComplete(final boolean success) {
        // The loading state is cleared on success and on failure.
        this.activity.setLoadingVisible(false);

        if (success) {
            // Position 0 hides the intensity bar. Other positions show it only while the filter
            // panel is visible.
            if (this.position == 0) {
                this.activity.filterSeekBar.setVisibility(View.GONE);
            } else if (this.activity.filterLayout.getVisibility() == View.VISIBLE) {
                this.activity.filterSeekBar.setVisibility(View.VISIBLE);
            }
            // In whole-collage mode the config goes through FilterApplyTask. In single-piece mode
            // the selected piece's original bitmap is filtered with it.
            if (!this.activity.filterMode) {
                this.activity.pendingFilterConfig = this.path;
                this.activity.new FilterApplyTask().execute(new String[]{this.activity.pendingFilterConfig});
            } else {
                this.activity.selectedFilterConfig = this.path;
                puzzle.PuzzlePiece index = this.activity.selectedPiece;
                int finalI = this.activity.pieceIndexOf(index);
                // The cast needs a BitmapDrawable. Any other drawable type throws
                // ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) ((puzzle.PieceFilterPair) this.activity.pieceFilterPairs.get(finalI)).original).getBitmap();
                this.activity.applyFilter(bitmap, this.path);
            }
            this.activity.filterAdapter.updateSelection(this.position, true);
            this.activity.filterAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
            // On failure the adapter falls back to position 0, unselected, since success is false
            // here.
            this.activity.filterAdapter.updateSelection(0, success);
            this.activity.filterAdapter.notifyDataSetChanged();
        }
    }
}
