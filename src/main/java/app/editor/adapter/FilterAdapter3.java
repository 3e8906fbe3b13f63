/*
 * Backs a horizontal list of photo filters for a source bitmap. The constructor builds a pixelated
 * copy and a blurred copy, then fills items with those two bitmap entries followed by 29
 * drawable-based pattern entries. onBindViewHolder shows fixed icons for positions 0 and 1 and
 * loads the pattern drawable with Glide for every other row, highlighting the row at
 * selectedIndex. A tap in a row's button container updates selectedIndex, reports the FilterItem
 * to the FilterSelectListener and redraws the whole list.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import holder.BitmapHolder;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.Glide;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import theme.ThemeSettings;

import java.util.ArrayList;

public final class FilterAdapter3 extends RecyclerView.Adapter {

    /**
     * Holds FilterItem objects in the order they were added, so position 0 is blur, position 1 is
     * mosaic and later positions are patterns; onBindViewHolder relies on that order.
     */
    public ArrayList items = new ArrayList<>();
    public Context context;
    public int padding;
    public FilterSelectListener listener;
    /**
     * Starts at 0, so the blur row shows as selected before any tap.
     */
    public int selectedIndex;
    /**
     * Pixelated copy of the source bitmap, built once in the constructor and stored in the mosaic
     * FilterItem.
     */
    public Bitmap mosaicBitmap;

    public FilterAdapter3(Context context, Bitmap srcBitmap, FilterSelectListener listener) {
        this.context = context;
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Bitmap bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        // Splits the bitmap into 20-pixel squares, rounding up so a partial strip at the edge
        // still gets a block; for example a width of 45 gives ceil(2.25) = 3 columns.
        int blockSize = 20;
        int blocksX = (int) Math.ceil(width / (float) blockSize);
        int blocksY = (int) Math.ceil(height / (float) blockSize);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Pixelate: fill each block with the color of its top-left pixel
        for (int x = 0; x < blocksX; x++) {
            for (int y = 0; y < blocksY; y++) {
                int left = x * blockSize;
                int top = y * blockSize;
                int right = left + blockSize;
                // Clamps the last column to the bitmap edge; with width 45 the third block starts
                // at 40 and right becomes 45 instead of 60.
                if (right > width) {
                    right = width;
                }
                int bottom = top + blockSize;
                if (bottom > height) {
                    bottom = height;
                }
                // Samples only the block's top-left pixel, which always lies inside the bitmap
                // because left and top are multiples of 20 below width and height.
                int color = srcBitmap.getPixel(left, top);
                Rect rect = new Rect(left, top, right, bottom);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
            }
        }
        canvas.save();
        mosaicBitmap = bitmapResult;
        Bitmap blurBitmap = BitmapHolder.blur(srcBitmap);
        this.listener = listener;
        // Blur and mosaic entries carry bitmaps with types 1 and 2; the pattern entries use the
        // int constructor, which sets type 3 and stores the drawable id in value.
        items.add(new FilterItem(blurBitmap, 1, this.context.getResources().getString(R.string.blur)));
        items.add(new FilterItem(mosaicBitmap, 2, this.context.getResources().getString(R.string.mosaic)));
        items.add(new FilterItem(R.drawable.mosaic_abstract, "SH-1"));
        items.add(new FilterItem(R.drawable.mosaic_abstract02, "SH_2"));
        items.add(new FilterItem(R.drawable.mosaic_avocado, "SH-3"));
        items.add(new FilterItem(R.drawable.mosaic_banana, "SH-4"));
        items.add(new FilterItem(R.drawable.mosaic_birdfloral, "SH-5"));
        items.add(new FilterItem(R.drawable.mosaic_cactus, "SH-6"));
        items.add(new FilterItem(R.drawable.mosaic_coconut, "SH-7"));
        items.add(new FilterItem(R.drawable.mosaic_colorleaves, "SH-8"));
        items.add(new FilterItem(R.drawable.mosaic_diamond, "SH-9"));
        items.add(new FilterItem(R.drawable.mosaic_flamingo, "SH-10"));
        items.add(new FilterItem(R.drawable.mosaic_glass, "SH-11"));
        items.add(new FilterItem(R.drawable.mosaic_glasses, "SH-12"));
        items.add(new FilterItem(R.drawable.mosaic_leaves, "SH-13"));
        items.add(new FilterItem(R.drawable.mosaic_lemon, "SH-14"));
        items.add(new FilterItem(R.drawable.mosaic_neoncream, "SH-15"));
        items.add(new FilterItem(R.drawable.mosaic_neonnight, "SH-16"));
        items.add(new FilterItem(R.drawable.mosaic_opacity, "SH-17"));
        items.add(new FilterItem(R.drawable.mosaic_parrot, "SH-18"));
        items.add(new FilterItem(R.drawable.mosaic_peach, "SH-19"));
        items.add(new FilterItem(R.drawable.mosaic_pineapple, "SH-20"));
        items.add(new FilterItem(R.drawable.mosaic_rose, "SH-21"));
        items.add(new FilterItem(R.drawable.mosaic_shadow, "SH-22"));
        items.add(new FilterItem(R.drawable.mosaic_shell, "SH-23"));
        items.add(new FilterItem(R.drawable.mosaic_skull, "SH-24"));
        items.add(new FilterItem(R.drawable.mosaic_smile, "SH-25"));
        items.add(new FilterItem(R.drawable.mosaic_triangle, "SH-26"));
        items.add(new FilterItem(R.drawable.mosaic_tropic, "SH-27"));
        items.add(new FilterItem(R.drawable.mosaic_tropicalflower, "SH-28"));
        items.add(new FilterItem(R.drawable.mosaic_universe, "SH-29"));
        items.add(new FilterItem(R.drawable.mosaic_watermelon, "SH-30"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(ViewInflater.inflate(parent, R.layout.item_filter, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        // Every row, including a recycled one, gets its label and selection state set here, so no
        // old state is carried over from a previous position.
        filterViewHolder.titleText.setText(((FilterItem) ((ArrayList) items).get(position)).label);
        filterViewHolder.selectedIcon.setImageResource(R.drawable.background_select);
        if (selectedIndex == position) {
            filterViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            filterViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.mainColor));
        } else {
            if (ThemeSettings.darkModeEnabled) {
                filterViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                filterViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            }
            filterViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        padding = (int) context.getResources().getDimension(R.dimen._10sdp);
        // Cancels any Glide load still pending for this recycled ImageView, so a late pattern
        // image cannot overwrite the fixed icon set below.
        Glide.with(context).clear(filterViewHolder.previewImage);
        // Positions 0 and 1 show fixed icons instead of their stored bitmaps; only position 1 also
        // shows spaceView.
        if (position == 1) {
            filterViewHolder.spaceView.setVisibility(View.VISIBLE);
            filterViewHolder.previewImage.setPadding(padding, padding, padding, padding);
            filterViewHolder.previewImage.setImageResource(R.drawable.ic_mosaic);
            filterViewHolder.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (ThemeSettings.darkModeEnabled) {
                androidx.appcompat.widget.f0_2.i(context, R.color.white, filterViewHolder.previewImage);
            } else {
                androidx.appcompat.widget.f0_2.i(context, R.color.black, filterViewHolder.previewImage);
            }
        } else if (position == 0) {
            filterViewHolder.spaceView.setVisibility(View.GONE);
            filterViewHolder.previewImage.setPadding(padding, padding, padding, padding);
            filterViewHolder.previewImage.setImageResource(R.drawable.ic_blur);
            filterViewHolder.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (ThemeSettings.darkModeEnabled) {
                androidx.appcompat.widget.f0_2.i(context, R.color.white, filterViewHolder.previewImage);
            } else {
                androidx.appcompat.widget.f0_2.i(context, R.color.black, filterViewHolder.previewImage);
            }
        } else {
            filterViewHolder.spaceView.setVisibility(View.GONE);
            // Clears a color filter and padding that a recycled view may still carry from rows 0
            // or 1, so pattern previews fill the view and keep their own colors.
            filterViewHolder.previewImage.setColorFilter(null);
            filterViewHolder.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            filterViewHolder.previewImage.setPadding(0, 0, 0, 0);
            // For pattern rows, value is the drawable resource id given to the type 3 constructor.
            Glide.with(context).load(((FilterItem) ((ArrayList) items).get(position)).value).into(filterViewHolder.previewImage);
        }
        // The lock icon is hidden on every row.
        filterViewHolder.lockIcon.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Receives the tapped FilterItem. It is set in the constructor and used without a null check.
     */
    public interface FilterSelectListener {
        void onFilterSelected(FilterItem filterItem);
    }

    /**
     * A filter entry. Type 1 or 2 uses bitmap, and value stays 0. Type 3 uses value as a drawable
     * id, and bitmap stays null.
     */
    public static final class FilterItem {
        public Bitmap bitmap;
        public String label;
        public int type;
        public int value;

        public FilterItem(int value, String label) {
            this.type = 3;
            this.value = value;
            this.label = label;
        }

        public FilterItem(Bitmap bitmap, int type, String label) {
            this.type = type;
            this.bitmap = bitmap;
            this.label = label;
        }
    }

    /**
     * Only buttonContainer takes clicks, so taps elsewhere in the item view do not change the
     * selection.
     */
    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedFrameLayout buttonContainer;
        public ImageView lockIcon;
        public ImageView previewImage;
        public ImageView selectedIcon;
        public View spaceView;
        public TextView titleText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.round_image_view_filter_item);
            lockIcon = itemView.findViewById(R.id.img_lock_pro);
            spaceView = itemView.findViewById(R.id.viewSpace);
            selectedIcon = itemView.findViewById(R.id.ivSelected);
            buttonContainer = itemView.findViewById(R.id.refresh_button_container);
            titleText = itemView.findViewById(R.id.textViewTitle);
            buttonContainer.setOnClickListener(this);
            itemView.setTag(itemView);
        }

        @Override
        public void onClick(View view) {
            int clickedIndex = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to an
            // adapter position, and such taps are ignored.
            if (clickedIndex < 0) {
                return;
            }
            selectedIndex = clickedIndex;
            // Even if the index is out of range, selectedIndex keeps it and the list is still
            // redrawn. Only the listener call is skipped.
            if (selectedIndex < items.size()) {
                listener.onFilterSelected((FilterItem) ((ArrayList) items).get(selectedIndex));
            }
            // Rebinds every row, which is how the previously selected row loses its highlight.
            notifyDataSetChanged();
        }
    }
}
