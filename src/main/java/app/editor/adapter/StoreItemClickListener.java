/*
 * Click handler for one store row: it keeps the adapter, item model and view holder given at
 * construction, and on every click passes that same model and holder to the adapter's
 * startDownload.
 */
package app.editor.adapter;

import android.view.View;

import com.caltetix.photo.editor.model.StoreListItemModel;

public final class StoreItemClickListener implements View.OnClickListener {
   public final StoreListAdapter adapter;
   public final StoreListItemModel storeListItemModel;
   public final StoreListAdapter.StoreViewHolder holder;

   public StoreItemClickListener(StoreListAdapter adapter, StoreListItemModel storeListItemModel, StoreListAdapter.StoreViewHolder holder) {
      this.adapter = adapter;
      this.storeListItemModel = storeListItemModel;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      this.adapter.startDownload(storeListItemModel, holder);
   }
}
