/*
 * Image-load callback tied to one ImageItemAdapter row: on success (a) or failure (b) it hides
 * that row's progress view, so the indicator goes away whether or not the image arrives.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class PlaceholderHideListener implements k5.f_2<Drawable> {
   public final ImageItemAdapter.ImageViewHolder holder;

   @Override
   public final void a(Object resource) {
      Drawable drawable = (Drawable)resource;
      this.holder.progressView.setVisibility(View.GONE);
   }

   public PlaceholderHideListener(ImageItemAdapter.ImageViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void b(u4.s_2 error) {
      this.holder.progressView.setVisibility(View.GONE);
   }
}
