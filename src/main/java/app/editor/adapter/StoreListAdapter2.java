/*
 * Shows one image row per store item, loading each item's image URL with Glide into the row's
 * main_image view. The adapter keeps the list reference passed to its constructor, so the row
 * count follows that list and any later change to it needs a notify call.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.bumptech.glide.Glide;

import java.util.List;

public final class StoreListAdapter2 extends RecyclerView.Adapter {
   public Context context;
   public List<StoreListItemModel> items;

   public final class StoreImageViewHolder extends RecyclerView.ViewHolder {
      public ImageView image;

      public StoreImageViewHolder(View itemView) {
         super(itemView);
         this.image = itemView.findViewById(R.id.main_image);
      }
   }

   public StoreListAdapter2(List<StoreListItemModel> items, Context context) {
      this.items = items;
      this.context = context;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StoreImageViewHolder imageHolder = (StoreImageViewHolder)holder;
      StoreListItemModel item = this.items.get(position);
      // Glide.with ties the request to this context's lifecycle, and loading into a recycled
      // ImageView replaces any earlier request on it; the attached DrawableRequestListener ignores
      // both outcomes.
      Glide.with(this.context)
         .load(item.getImageUrl())
         .G(new DrawableRequestListener())
         .into(imageHolder.image);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new StoreListAdapter2.StoreImageViewHolder(ViewInflater.inflate(parent, R.layout.store_new_overlay_item, parent, false));
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }
}
