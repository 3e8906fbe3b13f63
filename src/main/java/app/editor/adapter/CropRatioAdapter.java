/*
 * Lists the editor's crop presets in a RecyclerView and tracks the chosen one. The constructor
 * builds twenty-one presets, some labelled with localized strings and the rest with literal
 * ratios, and selects the first. Binding shows each preset's selected or unselected icon and
 * colors its label by selection state and by the dark-mode flag in ThemeSettings. A tap records
 * the new preset, reports it through CropSelectionListener and rebinds all rows.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import theme.ThemeSettings;

import java.util.Arrays;
import java.util.List;

public final class CropRatioAdapter extends RecyclerView.Adapter {
    /**
     * Index into crops of the highlighted preset; it changes only together with selectedCrop,
     * inside the click handler.
     */
    public int selectedIndex = 0;
    /**
     * Optional; when null, taps still move the selection but nobody is notified.
     */
    public CropSelectionListener selectionListener;
    public List<ratio.AspectRatio> crops;
    public ratio.AspectRatio selectedCrop;

    /**
     * Called once for each change of selection and never for a repeat tap on the row that is
     * already selected.
     */
    public interface CropSelectionListener {
        void onCropSelected(ratio.AspectRatio crop);
    }

    public CropRatioAdapter(Activity activity) {
        // The order here is both the display order and the index space for selectedIndex. Several
        // ratios appear twice with different icons and labels (4:3, 2:3, 16:9 and 9:16), so a
        // preset is identified by its position, not by its numbers. The activity is used only for
        // these string lookups and is not stored.
        this.crops = Arrays.asList(new ratio.AspectRatio(10, 10, R.drawable.ic_crop_free, R.drawable.ic_crop_free_click, activity.getResources().getString(R.string.free)),
                new ratio.AspectRatio(5, 4, R.drawable.ic_crop_5_4, R.drawable.ic_crop_5_4_click, "5:4"),
                new ratio.AspectRatio(1, 1, R.drawable.ic_instagram_1_1, R.drawable.ic_instagram_1_1_click, "1:1"),
                new ratio.AspectRatio(4, 3, R.drawable.ic_crop_4_3, R.drawable.ic_crop_4_3_click, "4:3"),
                new ratio.AspectRatio(4, 5, R.drawable.ic_instagram_4_5, R.drawable.ic_instagram_4_5_click, "4:5"),
                new ratio.AspectRatio(1, 2, R.drawable.ic_crop_1_2_new, R.drawable.ic_crop_1_2_new_click, "1:2"),
                new ratio.AspectRatio(9, 16, R.drawable.ic_instagram_story, R.drawable.ic_instagram_story_click, activity.getResources().getString(R.string.story)),
                new ratio.AspectRatio(16, 7, R.drawable.ic_movie, R.drawable.ic_movie_click, activity.getResources().getString(R.string.movie)),
                new ratio.AspectRatio(2, 3, R.drawable.ic_crop_2_3, R.drawable.ic_crop_2_3_click, "2:3"),
                new ratio.AspectRatio(4, 3, R.drawable.ic_fb_post, R.drawable.ic_fb_post_click, activity.getResources().getString(R.string.post)),
                new ratio.AspectRatio(16, 6, R.drawable.ic_fb_cover, R.drawable.ic_fb_cover_click, activity.getResources().getString(R.string.cover)),
                new ratio.AspectRatio(16, 9, R.drawable.ic_crop_16_9, R.drawable.ic_crop_16_9_click, "16:9"),
                new ratio.AspectRatio(3, 2, R.drawable.ic_crop_3_2, R.drawable.ic_crop_3_2_click, "3:2"),
                new ratio.AspectRatio(2, 3, R.drawable.ic_pinterest, R.drawable.ic_pinterest_click, activity.getResources().getString(R.string.post)),
                new ratio.AspectRatio(16, 9, R.drawable.ic_crop_youtube, R.drawable.ic_crop_youtube_click, activity.getResources().getString(R.string.cover)),
                new ratio.AspectRatio(9, 16, R.drawable.ic_crop_9_16, R.drawable.ic_crop_9_16_click, "9:16"),
                new ratio.AspectRatio(3, 4, R.drawable.ic_crop_3_4, R.drawable.ic_crop_3_4_click, "3:4"),
                new ratio.AspectRatio(16, 8, R.drawable.ic_crop_post_twitter, R.drawable.ic_crop_post_twitter_click, activity.getResources().getString(R.string.post)),
                new ratio.AspectRatio(16, 5, R.drawable.ic_crop_header, R.drawable.ic_crop_header_click, activity.getResources().getString(R.string.header)),
                new ratio.AspectRatio(10, 16, R.drawable.ic_crop_a4, R.drawable.ic_crop_a4_click, "A4"),
                new ratio.AspectRatio(6, 8, R.drawable.ic_crop_a5, R.drawable.ic_crop_a5_click, "A5"));
        // The default selection is the first preset (labelled from R.string.free, stored as
        // 10:10), matching selectedIndex 0.
        this.selectedCrop = this.crops.get(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CropViewHolder(ViewInflater.inflate(parent, R.layout.item_crop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CropViewHolder cropHolder = (CropViewHolder) holder;
        ratio.AspectRatio crop = this.crops.get(position);
        // Selected row: clicked-state icon and a primary-color label, then an early return so the
        // dark-mode branch below is skipped.
        if (position == this.selectedIndex) {
            cropHolder.icon.setImageResource(crop.selectedIcon);
            cropHolder.name.setText(crop.label);
            cropHolder.name.setTextColor(cropHolder.itemView.getContext().getColor(R.color.colorPrimary));
            return;
        }
        // Unselected label color comes from the global dark-mode flag read at bind time: light
        // grey in dark mode, dark grey otherwise. A change to ThemeSettings.darkModeEnabled shows
        // only after the rows are rebound.
        cropHolder.icon.setImageResource(crop.unselectedIcon);
        cropHolder.name.setText(crop.label);
        
        if (ThemeSettings.darkModeEnabled) {
            cropHolder.name.setTextColor(Color.parseColor("#CACACA"));
        } else {
            cropHolder.name.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public int getItemCount() {
        return this.crops.size();
    }

    public final class CropViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView name;

        /**
         * Clicks are received only by the rlCrop container inside the item, with this holder as
         * the listener.
         */
        public CropViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivIcon);
            this.name = itemView.findViewById(R.id.tvName);
            ((RelativeLayout) itemView.findViewById(R.id.rlCrop)).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Any exception inside is caught and ignored. If the listener throws, selectedCrop and
            // selectedIndex have already been updated but notifyDataSetChanged is never reached.
            try {
                // Repeat taps on the current row are ignored, so the listener fires only on a real
                // change.
                if (CropRatioAdapter.this.selectedIndex != getAdapterPosition()) {
                    CropRatioAdapter.this.selectedCrop = CropRatioAdapter.this.crops.get(getAdapterPosition());
                    CropRatioAdapter.this.selectedIndex = getAdapterPosition();
                    if (CropRatioAdapter.this.selectionListener != null) {
                        CropSelectionListener listener = CropRatioAdapter.this.selectionListener;
                        CropRatioAdapter cropRatioAdapter = CropRatioAdapter.this;
                        listener.onCropSelected(cropRatioAdapter.selectedCrop);
                    }
                    // Rebinds every row so that the previous and the new selection both repaint.
                    CropRatioAdapter.this.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }
}
