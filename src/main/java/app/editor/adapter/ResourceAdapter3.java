/*
 * Binds a grid of shape or frame thumbnails, with the mode fixed by the constructor flag and
 * position 0 drawn as a fixed icon instead of a named resource. For every other position
 * onBindViewHolder checks whether the bundled asset bitmap exists. It then loads either the local
 * copy under the external files directory or the remote copy, and shows the download badge only in
 * the remote case. Selection lives in selectedPosition: ResourceHolder.onClick updates it, has the
 * adapter rebind the old and new rows so only one carries the highlighted border, then reports the
 * position to itemListener.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.File;
import java.util.ArrayList;

import ads.BitmapUtils;
import app.callbacks.OnBgSelectListener;
import app.dialog.PrefsHelper;
import app.inapp.ImageLoader;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import theme.ThemeSettings;

// Grid of shape or frame resources for the editor
public final class ResourceAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Absolute path of an "assets" folder inside the app's external files directory; local file
     * paths are built by appending "/shape/" or "/frame/" plus the item name.
     */
    public String assetsDir;
    public OnBgSelectListener itemListener;
    /**
     * Item names without extension; onBindViewHolder never reads the entry at index 0, because
     * that position gets fixed drawables.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Set once in the constructor; true selects the .png shape set and the idsL lock list, false
     * the .webp frame set and idsK.
     */
    public boolean isShape;
    public int padding;
    /**
     * -1 means no selection, so every row starts with a transparent border.
     */
    public int selectedPosition = -1;
    public int viewType = 1;

    public ResourceAdapter3(Context context, boolean z) {
        this.context = context;
        this.isShape = z;
        this.assetsDir = new File(context.getExternalFilesDir(null), "assets").getAbsolutePath();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * The cast relies on onCreateViewHolder producing only ResourceHolder instances.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder a0Var, int i) {
        ResourceHolder resourceHolder = (ResourceHolder) a0Var;
        // Clears any pending image request on the recycled holder, so a slow load for the item it
        // showed before cannot land on this position.
        com.bumptech.glide.Glide.with(this.context).clear(resourceHolder.itemImage);
        ((Activity) this.context).getIntent().getStringExtra("openFrom");
        // The border colour is written on all three frames on every bind because holders are
        // recycled, and a row that was selected earlier must be reset to transparent.
        if (this.selectedPosition == i) {
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, resourceHolder.itemFrame);
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, resourceHolder.pickerFrame);
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, resourceHolder.noneFrame);
        } else {
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, resourceHolder.itemFrame);
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, resourceHolder.pickerFrame);
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, resourceHolder.noneFrame);
        }
        // Re-read on each bind; only the frame branch uses it, as the inset for non-zero
        // positions.
        this.padding = (int) this.context.getResources().getDimension(R.dimen._5sdp);
        if (this.isShape) {
            if (i != 0) {
                // Both candidate paths are built first, e.g. item "heart" gives
                // <assetsDir>/shape/heart.png locally and heart.png under the remote shape folder.
                String appendAll = InAppUtils.appendAll(new StringBuilder().append(this.assetsDir).append("/shape/"), this.items.get(i), ".png");
                String appendAll2 = InAppUtils.appendAll(new StringBuilder("https://cdn.imagestore.example/assets/shape/"), this.items.get(i), ".png");
                // A null from loadAssetBitmap means the remote image is shown and the download
                // badge marks the item; otherwise the local file is used and the badge hidden.
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/shape/").append(this.items.get(i)).append(".png").toString()) == null) {
                    ((com.bumptech.glide.l_2) ImageLoader.load(this.context, appendAll2)).E(resourceHolder.itemImage);
                    resourceHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((com.bumptech.glide.l_2) ImageLoader.load(this.context, appendAll)).E(resourceHolder.itemImage);
                    resourceHolder.downloadIcon.setVisibility(View.GONE);
                }
            }
            // The lock badge shows only when PrefsHelper.getState() is false and idsL holds this
            // position; every other case hides it.
            if (!PrefsHelper.getState()) {
                if (PrefsHelper.idsL.contains(i)) {
                    resourceHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    resourceHolder.lockIcon.setVisibility(View.GONE);
                }
            } else {
                resourceHolder.lockIcon.setVisibility(View.GONE);
            }
            // Position 0 sets fixed none and picker drawables and returns early, skipping the
            // visibility and padding resets below, so the download badge has to be cleared here.
            if (i == 0) {
                resourceHolder.dotView.setVisibility(View.GONE);
                resourceHolder.downloadIcon.setVisibility(View.GONE);
                resourceHolder.itemImage.setImageResource(R.drawable.iv_none);
                resourceHolder.pickerImage.setImageResource(R.drawable.iv_picker);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, resourceHolder.itemImage);
                    resourceHolder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.white));
                    return;
                } else {
                    resourceHolder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.black));
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, resourceHolder.itemImage);
                    return;
                }
            }
            // Non-zero rows show only itemFrame; these resets matter because a recycled holder may
            // have been bound as position 0 before.
            resourceHolder.noneFrame.setVisibility(View.GONE);
            resourceHolder.pickerFrame.setVisibility(View.GONE);
            resourceHolder.itemFrame.setVisibility(View.VISIBLE);
            resourceHolder.dotView.setVisibility(View.GONE);
            // Shapes fill the cell edge to edge with FIT_XY and no padding, unlike frames, which
            // are inset and keep their aspect ratio.
            resourceHolder.itemImage.setPadding(0, 0, 0, 0);
            resourceHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            if (ThemeSettings.darkModeEnabled) {
                androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, resourceHolder.itemImage);
                resourceHolder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.white));
            } else {
                resourceHolder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.black));
                androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, resourceHolder.itemImage);
            }
        } else if (!this.isShape) {
            // Same local-or-remote choice as for shapes, but with .webp files under /frame/.
            if (i != 0) {
                String appendAll3 = InAppUtils.appendAll(new StringBuilder().append(this.assetsDir).append("/frame/"), this.items.get(i), ".webp");
                String appendAll4 = InAppUtils.appendAll(new StringBuilder("https://cdn.imagestore.example/assets/frame/"), this.items.get(i), ".webp");
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/frame/").append(this.items.get(i)).append(".webp").toString()) == null) {
                    ((com.bumptech.glide.l_2) ImageLoader.load(this.context, appendAll4)).E(resourceHolder.itemImage);
                    resourceHolder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((com.bumptech.glide.l_2) ImageLoader.load(this.context, appendAll3)).E(resourceHolder.itemImage);
                    resourceHolder.downloadIcon.setVisibility(View.GONE);
                }
            }
            // Frames use idsK as their lock list, separate from the shape list.
            if (!PrefsHelper.getState()) {
                if (PrefsHelper.idsK.contains(i)) {
                    resourceHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    resourceHolder.lockIcon.setVisibility(View.GONE);
                }
            } else {
                resourceHolder.lockIcon.setVisibility(View.GONE);
            }
            // For frames, position 0 shows the picker drawable in both image views, and only
            // pickerImage gets the theme colour.
            if (i == 0) {
                resourceHolder.dotView.setVisibility(View.GONE);
                resourceHolder.dotView2.setVisibility(View.GONE);
                resourceHolder.downloadIcon.setVisibility(View.GONE);
                resourceHolder.itemImage.setImageResource(R.drawable.iv_picker);
                resourceHolder.pickerImage.setImageResource(R.drawable.iv_picker);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.white, resourceHolder.pickerImage);
                    return;
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.black, resourceHolder.pickerImage);
                    return;
                }
            }
            resourceHolder.noneFrame.setVisibility(View.GONE);
            resourceHolder.pickerFrame.setVisibility(View.GONE);
            resourceHolder.itemFrame.setVisibility(View.VISIBLE);
            resourceHolder.dotView.setVisibility(View.GONE);
            resourceHolder.dotView2.setVisibility(View.GONE);
            // Frames are inset by padding on all four sides and scaled with FIT_CENTER, which
            // leaves a margin around each preview.
            View view = resourceHolder.itemImage;
            int i2 = this.padding;
            view.setPadding(i2, i2, i2, i2);
            resourceHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Every row uses the same layout; the view type argument is ignored.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new ResourceHolder(ViewInflater.inflate(recyclerView, R.layout.item_resource, recyclerView, false));
    }

    // Holds the views of a single grid item
    public final class ResourceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedFrameLayout itemFrame;
        public ImageView itemImage;
        public ImageView pickerImage;
        public RoundedFrameLayout pickerFrame;
        public RoundedFrameLayout noneFrame;
        public View lockIcon;
        public View dotView;
        public View dotView2;
        public View colorView;
        public ImageView downloadIcon;

        /**
         * Looks up the children of item_resource once per holder; the holder itself is the click
         * listener for the whole item view.
         */
        public ResourceHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.ivItem);
            ImageView imageView = view.findViewById(R.id.ivItem2);
            ImageView imageView2 = view.findViewById(R.id.ivNone);
            this.pickerImage = view.findViewById(R.id.ivPicker);
            this.itemFrame = view.findViewById(R.id.rfItem);
            this.pickerFrame = view.findViewById(R.id.rfPicker);
            this.noneFrame = view.findViewById(R.id.rfNone);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.dotView = view.findViewById(R.id.viewDot);
            this.dotView2 = view.findViewById(R.id.viewDot2);
            this.colorView = view.findViewById(R.id.vColor);
            this.downloadIcon = view.findViewById(R.id.imageViewDownloadIcon);
            view.setTag(view);
            view.setOnClickListener(this);
        }

        /**
         * Keeps the previous selection before overwriting it so both rows can be rebound: the old
         * one loses the mainColor border and the new one gains it. With no earlier selection the
         * old index is -1.
         */
        @Override
        public void onClick(View view) {
            ResourceAdapter3 resourceAdapter = ResourceAdapter3.this;
            int i = resourceAdapter.selectedPosition;
            resourceAdapter.selectedPosition = getLayoutPosition();
            ResourceAdapter3.this.notifyItemChanged(i);
            ResourceAdapter3 resourceAdapter2 = ResourceAdapter3.this;
            resourceAdapter2.notifyItemChanged(resourceAdapter2.selectedPosition);
            // Reported after the notifications, using the current layout position; itemListener
            // must be assigned before any click or this call throws.
            ResourceAdapter3.this.itemListener.onBgSelected(getLayoutPosition());
        }
    }
}
