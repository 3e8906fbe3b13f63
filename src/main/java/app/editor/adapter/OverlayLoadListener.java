/*
 * Hides a store row's progress animation once an image load ends, whether it failed or produced a
 * drawable; the holder is fixed at construction, so each listener serves one row.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import imageload.ImageLoadListener;
import loading.ImageLoadError;

public final class OverlayLoadListener implements ImageLoadListener<Drawable> {
   public final StoreListAdapter.StoreViewHolder holder;

   public OverlayLoadListener(StoreListAdapter.StoreViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onLoadFailed(ImageLoadError error) {
      this.holder.progressAnimation.setVisibility(View.GONE);
   }

   @Override
   public void onResourceReady(Drawable resource) {
      Drawable drawable = (Drawable) resource;
      this.holder.progressAnimation.setVisibility(View.GONE);
   }
}
