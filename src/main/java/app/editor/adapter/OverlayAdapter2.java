/*
 * Binds a list of overlay thumbnails: position 0 is a fixed none tile, and each later position
 * shows the overlay named in overlayNames at that index. Each bind resets the reused row, uses a
 * bundled asset bitmap or falls back to a remote fetch, and sets the lock, dot, download and
 * selected marks from PrefsHelper, items and selectedIndex. overlayNames and items are read at the
 * same positions, and selectedIndex is the only selection state the rows share. A tap in a holder
 * updates selectedIndex, notifies listener or callback, and rebinds all rows.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import ads.BitmapUtils;
import app.assets.OverlayLoader;
import app.dialog.PrefsHelper;
import app.inapp.ViewInflater;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import theme.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

public final class OverlayAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FilterSelectListener listener;
    public FilterActionListener callback;
    /**
     * getItemCount follows this list, so items must have at least as many entries, or binding and
     * clicks throw from List.get.
     */
    public List<String> overlayNames;
    public Context context;
    public List<OverlayLoader.OverlayItem> items;
    /**
     * Position of the row that shows its selected mark; it starts at 0, so the none tile is marked
     * first.
     */
    public int selectedIndex = 0;
    public int pendingIndex = 0;
    /**
     * Prefix for remote fetches; the overlay name is appended to it unchanged.
     */
    public String baseUrl = "https://cdn.photo-assets.example/assets/overlay/";

    /**
     * The caller's lists are kept by reference, so changes the caller makes later show at the next
     * bind.
     */
    public OverlayAdapter2(ArrayList overlayNames, FilterSelectListener listener,
                           FilterActionListener callback, Context context, ArrayList items) {
        this.listener = listener;
        this.callback = callback;
        this.overlayNames = overlayNames;
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayViewHolder((ViewInflater.inflate(parent, R.layout.item_overlay, parent, false)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OverlayViewHolder holder = (OverlayViewHolder) viewHolder;
        // The lock shows only when PrefsHelper.getState() is false and idsG holds this position;
        // when the state is true, every row hides its lock.
        if (!PrefsHelper.getState()) {
            if (PrefsHelper.idsG.contains(position)) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        if (items.get(position).isLast)
            holder.dotView.setVisibility(View.VISIBLE);
        else holder.dotView.setVisibility(View.GONE);
        // getDimension returns pixels as a float and the cast drops the fraction, so 15.75 becomes
        // 15; only the none tile uses this padding.
        int padding = (int) context.getResources().getDimension(R.dimen._6sdp);


        // Holders are reused across rows, so each branch sets its own padding, scale type,
        // selected image and download icon. A recycled view keeps none of the previous row's
        // state, and a fetch still pending for the previous row is dropped.
        com.bumptech.glide.Glide.with(context).clear(holder.image);
        if (position == 0) {
            holder.image.setPadding(padding, padding, padding, padding);
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.image.setImageResource(R.drawable.iv_none);
            holder.selectedIcon.setImageResource(R.drawable.background_select);
            holder.image.setBackgroundResource(R.drawable.background_item);

            // Tint the icon for the current theme

            if (ThemeSettings.darkModeEnabled) {
                androidx.appcompat.widget.f0_2.i(context, R.color.white, holder.image);
            } else {
                androidx.appcompat.widget.f0_2.i(context, R.color.black, holder.image);
            }

            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.image.setPadding(0, 0, 0, 0);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setColorFilter(null);
            holder.selectedIcon.setImageResource(R.drawable.ic_selected);
            // A null bitmap from the asset folder overlay/ plus the name means the overlay is not
            // bundled with the app.
            Bitmap bitmap = BitmapUtils.loadAssetBitmap(context, "overlay/" + overlayNames.get(position));
            if (bitmap == null) {
                // The image is then fetched from baseUrl plus the same name, and the download icon
                // is shown for that row.
                com.bumptech.glide.b_2.e(context).l(baseUrl + overlayNames.get(position)).E(holder.image);
                holder.downloadIcon.setVisibility(View.VISIBLE);

            } else {
                holder.image.setImageBitmap(bitmap);
                holder.downloadIcon.setVisibility(View.GONE);
            }
        }

        // This runs for every bound row, so after a tap's rebind only the row at the new
        // selectedIndex keeps its mark.
        if (selectedIndex == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return overlayNames.size();
    }

    public final class OverlayViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, downloadIcon, selectedIcon;
        public RoundedFrameLayout refreshButtonContainer;
        public View lockIcon, dotView;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageViewItem);
            downloadIcon = itemView.findViewById(R.id.imageViewDownloadIcon);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
            refreshButtonContainer = itemView.findViewById(R.id.refresh_button_container);
            lockIcon = itemView.findViewById(R.id.img_lock_pro);
            dotView = itemView.findViewById(R.id.viewDot);

            refreshButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes both selectedIndex and items; the listener gets
                    // path and type from items, not the name from overlayNames.
                    selectedIndex = OverlayViewHolder.this.getLayoutPosition();
                    listener.onFilterSelected(selectedIndex, items.get(selectedIndex).path, items.get(selectedIndex).type);
                    // Rebinding every row is what hides the mark on the previously selected row.
                    OverlayAdapter2.this.notifyDataSetChanged();
                }
            });

            selectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected mark also moves the selection, but reports only the
                    // index, to callback instead of listener.
                    selectedIndex = OverlayViewHolder.this.getLayoutPosition();
                    callback.onFilterAction(selectedIndex);
                    OverlayAdapter2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
