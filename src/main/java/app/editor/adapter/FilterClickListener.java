/*
 * Opens the store feature that matches the adapter's category for the tapped row, through the
 * StoreFragment that owner.listener must be.
 */
package app.editor.adapter;

import android.view.View;

import app.editor.fragments.StoreFragment;
import tools.ToolType;

public final class FilterClickListener implements View.OnClickListener {
    public final StoreListAdapter owner;
    public final StoreListAdapter.StoreViewHolder callback;

    public FilterClickListener(StoreListAdapter owner, final StoreListAdapter.StoreViewHolder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Determine type and open appropriate feature
        switch (owner.category) {
            // Only the categories filter, overlay and stickers are handled; any other category
            // makes the tap do nothing. The row's adapter position is passed as the item index.
            case "filter":
                ((StoreFragment) owner.listener).openFeature(ToolType.FILTER, callback.getAdapterPosition());
                break;
            case "overlay":
                ((StoreFragment) owner.listener).openFeature(ToolType.OVERLAY, callback.getAdapterPosition());
                break;
            case "stickers":
                ((StoreFragment) owner.listener).openFeature(ToolType.STICKER, callback.getAdapterPosition());
                break;
        }
    }
}
