/*
 * Shows a strip of background thumbnails for the sketch screen and swaps that screen's background
 * when one is tapped. Each Integer item is first looked up as an asset bitmap, with a request
 * chain on the item value as the fallback, and the row at selectedIndex gets a mainColor border.
 * Only the refresh container inside a row takes clicks. A tap stores the new index, rebinds all
 * rows and then sets the SketchActivity's background.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.BitmapUtils;
import ads.LoadingDialog;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;

public final class SplashFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Integer> items;
    public FilterListener listener;
    /**
     * Starts at 0, so the first thumbnail has the border before any tap.
     */
    public int selectedIndex = 0;

    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ImageView downloadIcon;
        public ImageView lockIcon;
        public ImageView selectedIcon;
        public RoundedFrameLayout refreshContainer;
        public View spaceView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.round_image_view_filter_item);
            this.downloadIcon = itemView.findViewById(R.id.imageViewDownloadIcon);
            this.lockIcon = itemView.findViewById(R.id.img_lock_pro);
            this.spaceView = itemView.findViewById(R.id.viewSpace);
            this.selectedIcon = itemView.findViewById(R.id.ivSelected);
            this.refreshContainer = itemView.findViewById(R.id.refresh_button_container);
            // The click listener sits on the refresh container, not on the whole item view.
            this.refreshContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SplashFilterAdapter.this.selectedIndex = getAdapterPosition();
            SplashFilterAdapter.this.notifyDataSetChanged();
            FilterListener filterListener = SplashFilterAdapter.this.listener;
            // The layout position picks the action while the adapter position picks the border;
            // positions past 2 change only the selection.
            int position = getLayoutPosition();
            // the listener is the sketch screen; the first entry restores its bitmap, the next two clear it
            SketchActivity activity = (SketchActivity) filterListener;
            if (position == 0) {
                activity.backgroundView.setImageBitmap(SketchActivity.sourceBitmap);
            } else if (position == 1) {
                activity.backgroundView.setImageBitmap(null);
            } else if (position == 2) {
                activity.backgroundView.setImageBitmap(null);
            }
        }
    }

    public interface FilterListener {
    }

    public SplashFilterAdapter(Context context, FilterListener listener, ArrayList items) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        new LoadingDialog(context);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(ViewInflater.inflate(parent, R.layout.item_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;

        // The asset path is "/splash/" plus the item, e.g. item 5 gives "/splash/5"; a null bitmap
        // sends the item value itself through the request chain along with imageView.
        Bitmap bitmap = BitmapUtils.loadAssetBitmap(context, "/splash/" + items.get(position));
        if (bitmap == null) {
            ((com.bumptech.glide.l_2) com.bumptech.glide.b_2.e(context)
                    .k(items.get(position))
                    .f())
                    .E(filterViewHolder.imageView);
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            // Clearing Glide's pending load on this view first stops a request from an earlier
            // bind of a recycled holder from replacing the asset bitmap.
            com.bumptech.glide.Glide.with(context).clear(filterViewHolder.imageView);
            filterViewHolder.imageView.setImageBitmap(bitmap);
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
        }

        // The selected row gets the mainColor border and the others a transparent one.
        if (this.selectedIndex == position) {
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, filterViewHolder.refreshContainer);
        } else {
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, filterViewHolder.refreshContainer);
        }
        if (position == 0) {
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
        }
        // The lock, spacer and selected icons are hidden on every row, and downloadIcon ends up
        // hidden in both load branches.
        filterViewHolder.lockIcon.setVisibility(View.GONE);
        filterViewHolder.spaceView.setVisibility(View.GONE);
        filterViewHolder.selectedIcon.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
