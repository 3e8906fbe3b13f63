/*
 * Builds the tab strip for a sticker ViewPager: each tab shows its item's icon, a lock badge for
 * premium items and an overlay on the tab last tapped. Tapping a tab moves selectedPosition,
 * rebinds the old and new tabs and switches the pager to that page, so the strip and the pager
 * stay in step.
 */
package com.caltetix.photo.editor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.assets.StickerLoader;
import app.dialog.PrefsHelper;
import app.inapp.ImageLoader;
import app.inapp.ViewInflater;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

public final class StickerTabAdapter extends RecyclerTabLayout.Adapter {
    public ArrayList<StickerLoader.StickerItem> items;
    /**
     * This initializer runs after the superclass constructor has received the pager, so it
     * captures the pager's adapter at construction; the tab count comes from that adapter, and
     * items must hold an entry for every page it reports.
     */
    public PagerAdapter adapter = viewPager.getAdapter();
    public Context context;
    public int selectedPosition = 0;

    public StickerTabAdapter(ViewPager viewPager, Context context, ArrayList<StickerLoader.StickerItem> items) {
        super(viewPager);
        this.context = context;
        this.items = items;
        new File(this.context.getExternalFilesDir(null), "assets").getAbsolutePath();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        StickerLoader.StickerItem item = this.items.get(position);

        ((RequestBuilder) ImageLoader.load(context, item.icon)).into(holder.image);
        // currentPage is not declared here; the icon's selected state follows it, independently of
        // the selectedPosition overlay below.
        holder.image.setSelected(position == currentPage);
        // The lock appears only for premium items while PrefsHelper.getState() is false.
        if (!PrefsHelper.getState() && this.items.get(position).isPremium) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {

            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.selectedOverlay.setBackgroundColor(
                    context.getResources().getColor(R.color.colorPrimary, context.getTheme()));
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int viewType) {
        return new StickerViewHolder(ViewInflater.inflate(paramViewGroup, R.layout.item_tab_sticker, paramViewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.adapter.getCount();
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedOverlay;
        public ImageView lockIcon;

        public StickerViewHolder(View view) {
            super(view);
            this.image = view.findViewById(com.karumi.dexter.R.id.image);
            selectedOverlay = view.findViewById(R.id.ivSelected);
            lockIcon = view.findViewById(R.id.img_lock_pro);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding both the previous and the new position leaves exactly one tab with
                    // the overlay; the pager is switched last, to the tapped page.
                    int prevSelectedPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(prevSelectedPosition);
                    notifyItemChanged(selectedPosition);

                    viewPager.setCurrentItem(getAdapterPosition());
                }
            });
        }
    }
}
