package com.caltetix.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.download.DownloadCallback;

/**
 * Finishes a download for the item at position and puts path into the collage maker.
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
        this.activity.setLoading(false);

        if (success) {
            // Position 0 hides the placeholder. Other positions show it only while contentView is
            // visible.
            if (this.position == 0) {
                this.activity.placeholderView.setVisibility(View.GONE);
            } else if (this.activity.contentView.getVisibility() == View.VISIBLE) {
                this.activity.placeholderView.setVisibility(View.VISIBLE);
            }
            // Before the first image loads, path goes through ImageLoadTask. After that, the
            // selected piece's current bitmap is passed to applyBitmap with the new path.
            if (!this.activity.isLoaded) {
                this.activity.imagePath = this.path;
                this.activity.new ImageLoadTask().execute(new String[]{this.activity.imagePath});
            } else {
                this.activity.pendingPath = this.path;
                int index = this.activity.selectedIndex;
                int finalI = this.activity.pieceIndexOf(index);
                // The cast needs a BitmapDrawable. Any other drawable type throws
                // ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) this.activity.imageItems.get(finalI).drawable).getBitmap();
                this.activity.applyBitmap(bitmap, this.path);
            }
            this.activity.adapter.select(this.position, true);
            this.activity.adapter.refresh();
        } else {
            Toast.makeText(this.activity, R.string.went_wrong, Toast.LENGTH_SHORT).show();
            // On failure the adapter falls back to position 0, unselected, since success is false
            // here.
            this.activity.adapter.select(0, success);
            this.activity.adapter.refresh();
        }
    }
}
