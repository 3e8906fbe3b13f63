/*
 * Hides a gallery item's progress view once its image load ends, on success and on failure alike,
 * so the indicator goes away for either outcome.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class HideOnLoadListener implements imageload.ImageLoadListener<Drawable> {
    public final ImageItemAdapter.ImageViewHolder viewHolder;

    @Override
    public final void onResourceReady(Drawable drawable) {
        this.viewHolder.progressView.setVisibility(View.GONE);
    }

    public HideOnLoadListener(ImageItemAdapter.ImageViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onLoadFailed(loading.ImageLoadError error) {
        this.viewHolder.progressView.setVisibility(View.GONE);
    }
}
