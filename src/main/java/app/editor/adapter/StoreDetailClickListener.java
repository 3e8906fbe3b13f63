/*
 * Opens StoreItemDetailActivity for a tapped store row. It passes the item as Gson JSON, along
 * with the adapter's whole list, the row's adapter position and the category as the title.
 */
package app.editor.adapter;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;

import java.io.Serializable;

import com.google.gson.Gson;

public final class StoreDetailClickListener implements View.OnClickListener {
    public final StoreListItemModel storeItem;
    public final StoreListAdapter.StoreViewHolder callback;
    public final StoreListAdapter owner;
    public StoreDetailClickListener(StoreListAdapter owner, final StoreListItemModel storeItem, final StoreListAdapter.StoreViewHolder callback) {
        this.owner = owner;
        this.storeItem = storeItem;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Gson gsonParser = new Gson();
        // The item travels as a JSON string in the storeObject extra rather than as an object.
        String json = gsonParser.toJson(storeItem);

        // Launch detail activity to show item details and related items
        Intent intent = new Intent(owner.context, StoreItemDetailActivity.class);
        intent.putExtra("storeObject", json);
        // The cast needs owner.items to implement Serializable; otherwise the tap throws
        // ClassCastException.
        intent.putExtra("list", (Serializable)owner.items);
        intent.putExtra("position", callback.getAdapterPosition());
        intent.putExtra("title", owner.category);
        owner.context.startActivity(intent);
    }
}
