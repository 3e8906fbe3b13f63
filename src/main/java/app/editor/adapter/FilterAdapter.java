/*
 * Binds a list of filter thumbnails in a RecyclerView. Each row shows the filter's title, plus a
 * lock icon or trailing spacer when flagged. Its preview is either rendered on the spot from
 * sourceBitmap with the filter's config through the CGE native library, or loaded with Glide from
 * a remote image when the filter's asset is not on the device. The constructor registers a texture
 * loader so filter configs can read images from the app's external files. selectedPosition drives
 * the highlight: taps set it, call one of two listeners and rebind every row. filterNames and
 * filterItems are read by the same index.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.Glide;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import ads.BitmapUtils;
import app.assets.FilterLoader.FilterItem;
import app.dialog.PrefsHelper;
import gl.GlContextLock;
import callbacks.FilterActionListener;
import callbacks.FilterSelectListener;
import theme.ThemeSettings;

public final class FilterAdapter extends RecyclerView.Adapter {
    /**
     * filterListener receives taps on a row's image container; filterActionListener receives taps
     * on the row's check icon.
     */
    public FilterSelectListener filterListener;
    public FilterActionListener filterActionListener;
    /**
     * filterNames sets the row count and names the asset tested under "filter/". filterItems
     * supplies label, path, type and isLast for the same index, so it needs at least as many
     * entries in the same order.
     */
    public List<String> filterNames;
    public List<FilterItem> filterItems;
    public Bitmap sourceBitmap;
    /**
     * selectedPosition is the highlighted row, and taps change it directly. lastSelectedPosition
     * keeps the last committed choice so updateSelection can roll back to it.
     */
    public int selectedPosition = 0;
    public int lastSelectedPosition = 0;
    /**
     * A remote preview address is this prefix, then the item's label, then ".jpg".
     */
    public String previewBaseUrl = "https://cdn.example/assets/filter/preview/";

    public Context context;

    public FilterAdapter(ArrayList<String> filterNames, FilterSelectListener filterSelectListener, FilterActionListener filterActionListener, Context context, ArrayList<FilterItem> filterItems, Bitmap sourceBitmap) {
        this.filterListener = filterSelectListener;
        this.filterActionListener = filterActionListener;
        this.filterNames = filterNames;
        this.context = context;
        this.filterItems = filterItems;
        this.sourceBitmap = sourceBitmap;
        // Filter configs load their textures from the "assets" folder in external files
        CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
            @Override
            public final Bitmap loadImage(String name, Object arg) {
                try {
                    try (FileInputStream stream = new FileInputStream((new File(FilterAdapter.this.context.getExternalFilesDir(null), "assets").getAbsolutePath() + "/") + name)) {
                        return BitmapFactory.decodeStream(stream);
                    }
                } catch (IOException ignored) {
                    return null;
                }
            }

            @Override
            public final void loadImageOK(Bitmap bitmap, Object arg) {
                // Recycles the bitmap handed back here, so the Java copy of each loaded texture is
                // freed.
                bitmap.recycle();
            }
        }, null);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // Looks up a string resource named after the lowercased label. Locale.ROOT keeps that name
        // the same whatever the device language. getIdentifier returns 0 when no such resource
        // exists, e.g. label "Vintage" tries R.string.vintage and otherwise shows "Vintage" as is.
        int identifier = this.context.getResources().getIdentifier(this.filterItems.get(position).label.toLowerCase(Locale.ROOT), "string", this.context.getPackageName());
        if (identifier != 0) {
            filterViewHolder.titleText.setText(this.context.getResources().getString(identifier));
        } else {
            filterViewHolder.titleText.setText(this.filterItems.get(position).label);
        }
        // When PrefsHelper.getState() is true, no row shows a lock; otherwise only positions
        // contained in PrefsHelper.idsF do.
        if (PrefsHelper.getState()) {
            filterViewHolder.lockIcon.setVisibility(View.GONE);
        } else if (PrefsHelper.idsF.contains(position)) {
            filterViewHolder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            filterViewHolder.lockIcon.setVisibility(View.GONE);
        }
        // isLast adds trailing space after the final item.
        if (this.filterItems.get(position).isLast) {
            filterViewHolder.spaceView.setVisibility(View.VISIBLE);
        } else {
            filterViewHolder.spaceView.setVisibility(View.GONE);
        }
        if (this.selectedPosition == position) {
            filterViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            filterViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.mainColor));
        } else {
            filterViewHolder.selectedIcon.setVisibility(View.GONE);
            filterViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        int dimension = (int) this.context.getResources().getDimension(R.dimen._6sdp);
        // Cancels any Glide load still pending on a recycled holder, so a late remote preview
        // can't overwrite the image set below.
        Glide.with(this.context).clear(filterViewHolder.filterImage);
        // Position 0 is the no-filter entry: a padded iv_none icon fitted to the view, with white
        // or black passed to f0_2.i by theme, its own selection drawable and never a download
        // icon. It returns before any asset check or rendering.
        if (position == 0) {
            filterViewHolder.filterImage.setPadding(dimension, dimension, dimension, dimension);
            filterViewHolder.filterImage.setScaleType(ScaleType.FIT_CENTER);
            filterViewHolder.filterImage.setImageResource(R.drawable.iv_none);
            if (ThemeSettings.darkModeEnabled) {
                androidx.appcompat.widget.f0_2.i(this.context, R.color.white, filterViewHolder.filterImage);
            } else {
                androidx.appcompat.widget.f0_2.i(this.context, R.color.black, filterViewHolder.filterImage);
            }
            filterViewHolder.selectedIcon.setImageResource(R.drawable.background_select);
            filterViewHolder.filterImage.setBackgroundResource(R.drawable.background_item);
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
            return;
        }
        // Undoes the padding, scale type and color filter that a holder reused from position 0 may
        // still carry.
        filterViewHolder.filterImage.setPadding(0, 0, 0, 0);
        filterViewHolder.filterImage.setScaleType(ScaleType.CENTER_CROP);
        Bitmap resultBitmap = null;
        filterViewHolder.filterImage.setColorFilter(null);
        filterViewHolder.selectedIcon.setImageResource(R.drawable.ic_selected);
        // The asset is decoded here only as a presence test; the bitmap is not kept.
        if (BitmapUtils.loadAssetBitmap(this.context, "filter/" + this.filterNames.get(position)) == null) {
            // Filter not available locally: show the remote preview and the download icon
            String previewUrl = this.previewBaseUrl + this.filterItems.get(position).label + ".jpg";
            Glide.with(this.context).load(previewUrl).into(filterViewHolder.filterImage);
            filterViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            return;
        }
        Bitmap bitmap = this.sourceBitmap;
        String config = this.filterItems.get(position).path;
        // With no source bitmap or a zero-sized one, resultBitmap stays null, and
        // setImageBitmap(null) leaves the view empty.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Rendering runs synchronously inside the bind. It is bracketed by acquire and release
            // on the shared GlContextLock instance, and the handler is released before the lock,
            // so it never outlives the locked section.
            GlContextLock lock = GlContextLock.getInstance();
            lock.acquire();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(bitmap);
            handler.setFilterWithConfig(config);
            handler.processFilters();
            resultBitmap = handler.getResultBitmap();
            handler.release();
            lock.release();
        }
        filterViewHolder.filterImage.setImageBitmap(resultBitmap);
        filterViewHolder.downloadIcon.setVisibility(View.GONE);
    }

    /**
     * Commits or reverts a selection. select=true sets both fields to position; select=false puts
     * selectedPosition back to lastSelectedPosition. E.g. with 3 committed, a tap on row 5 sets
     * selectedPosition to 5, and updateSelection(5, false) restores 3. It does not notify the
     * adapter, so callers must trigger a rebind themselves.
     */
    public final void updateSelection(int position, boolean select) {
        if (select) {
            this.selectedPosition = position;
            this.lastSelectedPosition = position;
            return;
        }
        this.selectedPosition = this.lastSelectedPosition;
    }

    @Override
    public final int getItemCount() {
        // The count comes from filterNames, not filterItems.
        return this.filterNames.size();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView filterImage;
        public ImageView downloadIcon;
        public ImageView lockIcon;
        public View spaceView;
        public ImageView selectedIcon;
        public RoundedFrameLayout container;
        public TextView titleText;

        public FilterViewHolder(@NonNull View view) {
            super(view);
            this.filterImage = view.findViewById(R.id.round_image_view_filter_item);
            this.downloadIcon = view.findViewById(R.id.imageViewDownloadIcon);
            RelativeLayout relativeLayout = view.findViewById(R.id.relative_layout_wrapper_filter_item);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.spaceView = view.findViewById(R.id.viewSpace);
            this.selectedIcon = view.findViewById(R.id.ivSelected);
            this.container = view.findViewById(R.id.refresh_button_container);
            this.titleText = view.findViewById(R.id.textViewTitle);
            // A tap on the container makes this row selected and reports its index, config path
            // and type. notifyDataSetChanged then rebinds the rows so the highlight moves, which
            // also reruns thumbnail rendering for each rebound row.
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FilterViewHolder.this.getFilterAdapter().selectedPosition = getLayoutPosition();
                    FilterAdapter.this.filterListener.onFilterSelected(FilterAdapter.this.selectedPosition, FilterAdapter.this.filterItems.get(FilterAdapter.this.selectedPosition).path, FilterAdapter.this.filterItems.get(FilterAdapter.this.selectedPosition).type);
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
            // A tap on the check icon also selects the row, but passes only the index, to
            // filterActionListener.
            this.selectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FilterViewHolder.this.getFilterAdapter().selectedPosition = getLayoutPosition();
                    FilterAdapter.this.filterActionListener.onFilterAction(FilterAdapter.this.selectedPosition);
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Lets the click listeners reach the enclosing adapter to write selectedPosition.
         */
        final FilterAdapter getFilterAdapter() {
            return FilterAdapter.this;
        }
    }
}
