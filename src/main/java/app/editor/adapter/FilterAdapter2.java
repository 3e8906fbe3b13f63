/*
 * Lists splash overlays, each backed by a pair of image files, and delivers the chosen pair to a
 * listener as a BitmapSticker. The constructor parses a JSON index from a raw resource into the
 * static items list, which every bind and click reads by position. Binding shows a local asset
 * thumbnail when there is one and otherwise loads it from the remote splash folder with a download
 * badge. A tap loads both files from local storage. If either file is absent, it downloads both
 * first under a loading dialog, then notifies the listener.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.BitmapUtils;
import ads.LoadingDialog;
import app.assets.StickerEntry;
import app.assets.StickerLoader;
import app.inapp.ImageLoader;
import app.inapp.ViewInflater;
import app.sticker.BitmapSticker;
import asset.download.MultiFileDownloadTask;
import app.download.DownloadCallback;
import theme.ThemeSettings;

public final class FilterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every FilterAdapter2 instance shares it, and each constructor call replaces it
     * wholesale; creating a new adapter changes what older ones display.
     */
    public static ArrayList<StickerEntry> items = new ArrayList<>();
    public Context context;
    public LoadingDialog loadingDialog;
    public OnFilterSelectedListener listener;
    /**
     * Starts at 0, so the first entry is drawn highlighted until a tap picks another.
     */
    public int selectedIndex = 0;

    public FilterAdapter2(Context context, OnFilterSelectedListener filterSelectedListener) {
        this.context = context;
        this.listener = filterSelectedListener;
        this.loadingDialog = new LoadingDialog(context);

        ArrayList entries = new ArrayList();
        InputStream stream = context.getResources().openRawResource(R.raw.splash_codes);
        Scanner scanner = new Scanner(stream);
        String json;
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // resource as one string.
            json = scanner.useDelimiter("\\A").next();
        }
        finally {
            scanner.close();
        }
        try {
            // fileIndex runs across all groups and does not restart per group, so file numbers are
            // unique in the whole list. For example, group A with count 2 and group B with count
            // 1, both of type png, give mask_1.png/frame_1.png labelled A1, mask_2.png/frame_2.png
            // labelled A2, and mask_3.png/frame_3.png labelled B1.
            int fileIndex = 1;
            JSONArray groups = new JSONArray(json);
            for (int groupIndex = 0; groupIndex < groups.length(); groupIndex++) {
                JSONObject group = groups.getJSONObject(groupIndex);
                String name = group.getString("name");
                int count = group.getInt("count");
                String imageType = group.getString("image_type");
                // itemIndex counts from 1 to count inclusive, so a group with count 0 adds
                // nothing, and the last constructor argument is true only for the final entry of
                // each group.
                for (int itemIndex = 1; itemIndex <= count; ++itemIndex) {
                    StringBuilder maskBuilder = new StringBuilder();
                    maskBuilder.append("mask_");
                    maskBuilder.append(fileIndex);
                    maskBuilder.append(".");
                    maskBuilder.append(imageType);
                    String maskFile = maskBuilder.toString();
                    StringBuilder frameBuilder = new StringBuilder();
                    frameBuilder.append("frame_");
                    frameBuilder.append(fileIndex);
                    frameBuilder.append(".");
                    frameBuilder.append(imageType);
                    entries.add(new StickerEntry(maskFile, frameBuilder.toString(), (name + itemIndex), itemIndex == count));
                    fileIndex++;
                }
            }
        }
        catch (JSONException exception) {
            // A parse error ends the loops but keeps the entries already added, because items is
            // still assigned after the catch.
            exception.printStackTrace();
        }
        items = entries;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Bitmap loadAssetBitmap;
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        // The local lookup uses '/splash/' with a leading slash through BitmapUtils, while the
        // click handler reads 'splash/' through StickerLoader.
        loadAssetBitmap = BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/splash/").append(((StickerEntry) items.get(position)).name).toString());
        // With no local asset, the thumbnail is loaded from the remote splash folder under the
        // same name, and the download badge is shown.
        if (loadAssetBitmap == null) {
            String url = new StringBuilder("https://cdn.example/assets/splash/").append(((StickerEntry) items.get(position)).name).toString();
            ((com.bumptech.glide.l_2) ImageLoader.load(this.context, url)).E(filterViewHolder.filterImage);
            filterViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        }
        else {
            // Clearing any Glide request on the view first stops a remote load, started when this
            // holder was bound to another row, from later replacing the local bitmap.
            com.bumptech.glide.Glide.with(this.context).clear(filterViewHolder.filterImage);
            filterViewHolder.filterImage.setImageBitmap(loadAssetBitmap);
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
        }
        filterViewHolder.titleText.setText(((StickerEntry) items.get(position)).iconPath);
        // The selected row uses mainColor for both the tint resource and the title. Other rows get
        // a theme-dependent tint resource but always a white title.
        if (this.selectedIndex == position) {
            androidx.appcompat.widget.f0_2.i(this.context, R.color.mainColor, filterViewHolder.filterImage);
            filterViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.mainColor));
        }
        else if (ThemeSettings.darkModeEnabled) {
            androidx.appcompat.widget.f0_2.i(this.context, R.color.iconColor, filterViewHolder.filterImage);
            filterViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        else {
            androidx.appcompat.widget.f0_2.i(this.context, R.color.iconColorLight, filterViewHolder.filterImage);
            filterViewHolder.titleText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        // Row 0 never shows the download badge, even when its thumbnail came from the remote path.
        if (position == 0) {
            filterViewHolder.downloadIcon.setVisibility(View.GONE);
        }
        if (((StickerEntry) items.get(position)).premium) {
            filterViewHolder.spaceView.setVisibility(View.VISIBLE);
        }
        else {
            filterViewHolder.spaceView.setVisibility(View.GONE);
        }
        filterViewHolder.lockIcon.setVisibility(View.GONE);
        filterViewHolder.selectedIcon.setVisibility(View.GONE);
        int dimension = (int) this.context.getResources().getDimension(R.dimen._8sdp);
        filterViewHolder.filterImage.setPadding(dimension, dimension, dimension, dimension);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup recyclerView, int viewType) {
        return new FilterViewHolder(ViewInflater.inflate(recyclerView, R.layout.item_filter, recyclerView, false));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedFrameLayout refreshContainer;
        public ImageView filterImage;
        public ImageView downloadIcon;
        public ImageView lockIcon;
        public ImageView selectedIcon;
        public View spaceView;
        public TextView titleText;

        public FilterViewHolder(@NonNull View view) {
            super(view);
            this.filterImage = view.findViewById(R.id.round_image_view_filter_item);
            this.downloadIcon = view.findViewById(R.id.imageViewDownloadIcon);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.spaceView = view.findViewById(R.id.viewSpace);
            this.selectedIcon = view.findViewById(R.id.ivSelected);
            this.refreshContainer = view.findViewById(R.id.refresh_button_container);
            this.titleText = view.findViewById(R.id.textViewTitle);
            // Only refreshContainer takes taps, not the whole row.
            this.refreshContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can return NO_POSITION (-1) while the layout is updating, so
            // the index is clamped into 0 .. items.size() - 1 before it is used to read items.
            FilterAdapter2.this.selectedIndex = getAdapterPosition();
            FilterAdapter2 filterAdapter = FilterAdapter2.this;
            if (filterAdapter.selectedIndex < 0) {
                filterAdapter.selectedIndex = 0;
            }
            FilterAdapter2 filterAdapter2 = FilterAdapter2.this;
            if (filterAdapter2.selectedIndex >= items.size()) {
                filterAdapter2.selectedIndex = items.size() - 1;
            }
            Bitmap loadStickerBitmap = StickerLoader.loadStickerBitmap(FilterAdapter2.this.context, new StringBuilder("splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).name).toString());
            Bitmap loadStickerBitmap2 = StickerLoader.loadStickerBitmap(FilterAdapter2.this.context, new StringBuilder("splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).url).toString());
            // The fast path needs both files to load; if either one is missing, both are
            // downloaded.
            if (loadStickerBitmap != null && loadStickerBitmap2 != null) {
                BitmapSticker bitmapSticker = new BitmapSticker(loadStickerBitmap, loadStickerBitmap2);
                // The listener gets getAdapterPosition() again rather than the clamped
                // selectedIndex, so the two can differ when the position was out of range.
                FilterAdapter2.this.listener.onFilterSelected(bitmapSticker, this.getAdapterPosition());
                FilterAdapter2.this.notifyDataSetChanged();
                return;
            }
            FilterAdapter2.this.loadingDialog.show();
            // The task gets the 'splash' folder and both file names here, and it gets the two
            // remote URLs, name first, in execute().
            new MultiFileDownloadTask(FilterAdapter2.this.context, "splash", ((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).name, ((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).url, new DownloadCallback() {
                @Override
                public final void onComplete(boolean success) {
                    // The dialog is dismissed before the result is checked, so it also closes on
                    // failure.
                    FilterAdapter2.this.loadingDialog.dismiss();
                    if (success) {
                        Context context = FilterAdapter2.this.context;
                        // selectedIndex is read when the callback runs, not when the download
                        // began, so the files loaded here belong to whatever row is selected at
                        // that moment.
                        Bitmap loadStickerBitmap = StickerLoader.loadStickerBitmap(context, new StringBuilder("splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).name).toString());
                        Context context2 = FilterAdapter2.this.context;
                        Bitmap loadStickerBitmap2 = StickerLoader.loadStickerBitmap(context2, new StringBuilder("splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).url).toString());
                        BitmapSticker bitmapSticker = new BitmapSticker(loadStickerBitmap, loadStickerBitmap2);
                        FilterAdapter2.this.listener.onFilterSelected(bitmapSticker, FilterViewHolder.this.getAdapterPosition());
                        FilterAdapter2.this.notifyDataSetChanged();
                    }
                    else {
                        // On failure the listener is not called and the rows are not redrawn,
                        // though selectedIndex already holds the tapped row.
                        Toast.makeText(FilterAdapter2.this.context, R.string.went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(new String[]{new StringBuilder("https://cdn.example/assets/splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).name).toString(), new StringBuilder("https://cdn.example/assets/splash/").append(((StickerEntry) items.get(FilterAdapter2.this.selectedIndex)).url).toString()});
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(BitmapSticker bitmapSticker, int position);
    }
}
