/*
 * Reacts to the end of a store preview image load for one row. On success it shows the row's
 * button with the model's code and hides the animation view, and on failure it changes nothing.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.caltetix.photo.editor.model.StorePreviewItemModel;
import loading.ImageLoadError;
import imageload.ImageLoadListener;

public final class StorePreviewLoadListener implements ImageLoadListener<Drawable> {
    public final StorePreviewAdapter parent;
    public final StorePreviewAdapter.StorePreviewViewHolder holder;
    public final StorePreviewItemModel model;

    public StorePreviewLoadListener(StorePreviewAdapter parent, StorePreviewAdapter.StorePreviewViewHolder holder, StorePreviewItemModel model) {
        this.parent = parent;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onResourceReady(Drawable resource) {
        // The drawable itself is not used; the image view gets it through the Glide request that
        // created this listener.
        Drawable drawable = (Drawable) resource;
        this.holder.buttonText.setVisibility(View.VISIBLE);
        this.holder.buttonText.setText(model.getCode());
        View view = this.holder.animationView;
        view.setVisibility(View.GONE);
    }

    /**
     * Nothing is changed on failure, so the button and animation view keep whatever state the row
     * already had.
     */
    @Override
    public final void onLoadFailed(ImageLoadError imageLoadError) {
    }
}
