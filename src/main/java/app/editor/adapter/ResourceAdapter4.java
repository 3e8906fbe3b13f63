/*
 * A RecyclerView adapter that shows one row of editor resources (drip, neon, background, portrait
 * or frame items), with the kind picked from the hosting Activity's "openFrom" intent extra. Item
 * names come in through s, and each bind turns a name into a local path under the app's external
 * "assets" folder and a remote URL. A local probe through BitmapUtils chooses between the two and
 * shows or hides the download icon. Selection is shared by t, the click handler in
 * ResourceViewHolder and onBindViewHolder, which draws a main-colour border on the selected
 * position. In most modes the low positions are fixed tool tiles (eraser, picker, none) rather
 * than downloaded images.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.RequestBuilder;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.inapp.ImageLoader;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import ads.BitmapUtils;
import app.callbacks.OnBgSelectListener;
import app.dialog.PrefsHelper;
import theme.ThemeSettings;

import java.io.File;
import java.util.ArrayList;

/**
 * A single view type is used for every mode. Each bind sets the visibility, padding and tint of
 * the views the current mode uses, so the layout of a recycled holder depends on those settings.
 */
public final class ResourceAdapter4
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called from ResourceViewHolder.onClick with the clicked adapter position. It is dereferenced
     * without a check, so it must be assigned before the first click.
     */
    public OnBgSelectListener listener;
    /**
     * Read again from the Activity intent on every bind. If it matches none of the five mode
     * strings, a bind only clears the image and sets the border colours.
     */
    public String openFrom;
    /**
     * Starts at -1, which matches no adapter position, so no tile is bordered until a click or a
     * call to t sets it.
     */
    public int selectedPosition = -1;
    /**
     * Holds the last committed selection for t to restore. It starts at 1, so t(x, false) before
     * any commit selects position 1.
     */
    public int lastSelectedPosition = 1;
    /**
     * Bare item names, not paths or URLs. The index is the adapter position, and a suffix such as
     * ".webp", "_f.png" or "_b.webp" is added per mode.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Fixed at construction. In drip mode it chooses between .webp and .png files; in frame mode
     * it chooses between the "pixlab" and "card" folders, which both use .webp.
     */
    public boolean useWebp;
    public Context context;
    /**
     * Pixel values read from dimension resources on every bind. The int cast drops the fraction,
     * so 10.7px becomes 10.
     */
    public int paddingLarge;
    public int paddingSmall;
    public String assetDir;

    public ResourceAdapter4(Context context, boolean useWebp) {
        this.context = context;
        this.useWebp = useWebp;
        // Local copies are looked up under an "assets" folder in the app-specific external files
        // directory. For example, drip item "d5" in webp mode resolves to <assetDir>/drip/d5.webp.
        this.assetDir = new File(context.getExternalFilesDir(null), "assets").getAbsolutePath();
    }

    /**
     * Binds one tile in four steps. It cancels any pending Glide load, sets the selection border,
     * picks a mode from openFrom, then loads local or remote images and sets up that mode's fixed
     * tiles. The per-position steps run after the image load, so for tool tiles they can hide the
     * download icon and replace the image that the earlier step set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResourceViewHolder holder = (ResourceViewHolder) viewHolder;
        // Cancels any Glide request still targeting this ImageView, so an image requested for an
        // earlier position of a recycled holder is not delivered into this one.
        com.bumptech.glide.Glide.with(this.context).clear(holder.itemImage);
        // The context is cast to Activity, so the adapter must be built with an Activity and not
        // an application context, otherwise this throws ClassCastException.
        this.openFrom = ((Activity)this.context).getIntent().getStringExtra("openFrom");
        // Both branches set all three frames, so a recycled holder never keeps an old border: the
        // selected position gets mainColor on each frame and every other position gets
        // transparent.
        if (this.selectedPosition == position) {
            RoundedFrameLayout roundedFrameLayout = holder.itemFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, roundedFrameLayout);
            roundedFrameLayout = holder.pickerFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, roundedFrameLayout);
            roundedFrameLayout = holder.noneFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, roundedFrameLayout);
        } else {
            RoundedFrameLayout roundedFrameLayout = holder.itemFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, roundedFrameLayout);
            roundedFrameLayout = holder.pickerFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, roundedFrameLayout);
            roundedFrameLayout = holder.noneFrame;
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, roundedFrameLayout);
        }
        this.paddingLarge = (int)this.context.getResources().getDimension(R.dimen._7sdp);
        this.paddingSmall = (int)this.context.getResources().getDimension(R.dimen._5sdp);
        // Items already downloaded load from local storage; the others load remotely and show the download icon
        if (this.openFrom.equalsIgnoreCase("openDripItem")) {
            if (this.useWebp) {
                // The local path and the remote URL are built from the same name and suffix. They
                // differ only in their base, the assetDir folder or the remote assets base.
                String localPath = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/drip/"), this.items.get(position), ".webp");
                String remoteUrl = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/drip/"), this.items.get(position), ".webp");
                // The probe passes the relative path "/drip/<name>.webp" to BitmapUtils rather
                // than localPath. A null result counts as missing, so the image loads from the
                // remote URL and the download icon is shown.
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/drip/").append(this.items.get(position)).append(".webp").toString()) == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteUrl)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localPath)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
                // When PrefsHelper.getState() returns true, no tile shows a lock. Otherwise only
                // positions contained in idsE show it. The png branch uses idsD instead.
                if (!PrefsHelper.getState()) {
                    if (PrefsHelper.idsE.contains(position)) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
                // Position 0 is a tool tile showing the eraser drawable in pickerFrame. It hides
                // the download icon even if the probe above just showed it, and its tint follows
                // the dark-mode flag.
                if (position == 0) {
                    holder.pickerFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.itemImage.setImageResource(R.drawable.iv_eraser);
                    holder.pickerImage.setImageResource(R.drawable.iv_eraser);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.pickerImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.pickerImage);
                    }
                } else if (position == 1) {
                    holder.noneFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.VISIBLE);
                    holder.itemImage.setImageResource(R.drawable.iv_none);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.noneImage.setImageResource(R.drawable.iv_none);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.noneImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.noneImage);
                    }
                } else {
                    holder.noneFrame.setVisibility(View.GONE);
                    holder.pickerFrame.setVisibility(View.GONE);
                    holder.itemFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    // In webp drip mode, ordinary items get top padding only and FIT_XY scaling,
                    // so the image stretches to fill the rest of the tile.
                    holder.itemImage.setPadding(0, this.paddingLarge, 0, 0);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.itemImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.itemImage);
                    }
                    holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else if (!this.useWebp) {
                // The png variant follows the same local-or-remote choice and suffix rule as the
                // webp branch, and takes its lock set from idsD.
                String localPath = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/drip/"), this.items.get(position), ".png");
                String remoteUrl = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/drip/"), this.items.get(position), ".png");
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/drip/").append(this.items.get(position)).append(".png").toString()) == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteUrl)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localPath)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
                if (!PrefsHelper.getState()) {
                    if (PrefsHelper.idsD.contains(position)) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
                // In png drip mode, position 0 shows the picker drawable instead of the eraser,
                // and it also hides secondDotView.
                if (position == 0) {
                    holder.pickerFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.secondDotView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.itemImage.setImageResource(R.drawable.iv_picker);
                    holder.pickerImage.setImageResource(R.drawable.iv_picker);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.pickerImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.pickerImage);
                    }
                } else if (position == 1) {
                    holder.noneFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.itemImage.setImageResource(R.drawable.iv_none);
                    holder.noneImage.setImageResource(R.drawable.iv_none);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.noneImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.noneImage);
                    }
                } else if (position == 9 || position == 13 || position == 16 || position == 21 || position == 28 || position == 37 || position == 47 || position == 57) {
                    holder.secondDotView.setVisibility(View.VISIBLE);
                } else {
                    holder.noneFrame.setVisibility(View.GONE);
                    holder.pickerFrame.setVisibility(View.GONE);
                    holder.itemFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.secondDotView.setVisibility(View.GONE);
                    // Ordinary png items get equal large padding on all four sides and FIT_CENTER,
                    // so the whole image stays visible.
                    holder.itemImage.setPadding(this.paddingLarge, this.paddingLarge, this.paddingLarge, this.paddingLarge);
                    holder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        } else if (this.openFrom.equalsIgnoreCase("openNeon")) {
            // Neon items have two layers: "_f" goes into itemImage and "_b" goes into itemImage2,
            // and both stack in the same tile.
            String localFront = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/neon/"), this.items.get(position), "_f.png");
            String localBack = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/neon/"), this.items.get(position), "_b.png");
            String remoteFront = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/neon/"), this.items.get(position), "_f.png");
            String remoteBack = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/neon/"), this.items.get(position), "_b.png");
            // Inclusive ranges 19–36 and 93–123 check only the back layer. For position 20 only
            // "/neon/<name>_b.png" is probed, and when it is absent both layers are loaded
            // remotely. When it is present, both local layers are loaded.
            if (position >= 19 && position <= 36 || position >= 93 && position <= 123) {
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/neon/").append(this.items.get(position)).append("_b.png").toString()) == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, remoteBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, localBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
            } else {
                // Outside the two ranges, both layers must be present locally. If either probe
                // returns null, both layers load remotely: with a local front and a missing back,
                // both come from the remote URLs and the download icon shows.
                Bitmap front = BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/neon/").append(this.items.get(position)).append("_f.png").toString());
                Bitmap back = BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/neon/").append(this.items.get(position)).append("_b.png").toString());
                if (front == null || back == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, remoteBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, localBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
            }
            // For every neon position these three views are hidden after loading and before the
            // per-position tiles are set up.
            holder.noneFrame.setVisibility(View.GONE);
            holder.secondDotView.setVisibility(View.GONE);
            holder.pickerFrame.setVisibility(View.GONE);
            // Neon locks follow idsM under the same getState rule as the other modes.
            if (!PrefsHelper.getState()) {
                if (PrefsHelper.idsM.contains(position)) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            // Position 0 puts the eraser drawable on itemImage and pickerImage, and it also hides
            // the download icon set above.
            if (position == 0) {
                holder.dotView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.itemImage.setImageResource(R.drawable.iv_eraser);
                holder.pickerImage.setImageResource(R.drawable.iv_eraser);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.pickerImage);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.pickerImage);
                }
            } else if (position == 1) {
                holder.dotView.setVisibility(View.VISIBLE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.itemImage.setImageResource(R.drawable.iv_none);
                holder.noneImage.setImageResource(R.drawable.iv_none);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.noneImage);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.noneImage);
                }
            } else if (position == 18 || position == 36 || position == 58 || position == 71 || position == 83 || position == 92) {
                holder.secondDotView.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
            } else {
                holder.noneFrame.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.pickerFrame.setVisibility(View.GONE);
                holder.itemFrame.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                // Both layers get the same small padding so the front and back images stay lined
                // up.
                holder.itemImage.setPadding(this.paddingSmall, this.paddingSmall, this.paddingSmall, this.paddingSmall);
                holder.itemImage2.setPadding(this.paddingSmall, this.paddingSmall, this.paddingSmall, this.paddingSmall);
            }
        } else if (this.openFrom.equalsIgnoreCase("openBg")) {
            // In background mode, position 0 loads no image and takes no lock check; it is the
            // picker tile set up below.
            if (position != 0) {
                String localPath = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/bg/"), this.items.get(position), ".webp");
                String remoteUrl = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/bg/"), this.items.get(position), ".webp");
                if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/bg/").append(this.items.get(position)).append(".webp").toString()) == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteUrl)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localPath)).into(holder.itemImage);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
                holder.noneFrame.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.pickerFrame.setVisibility(View.GONE);
                if (!PrefsHelper.getState()) {
                    // Background locks come from idsO.
                    if (PrefsHelper.idsO.contains(position)) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
            }
            // The picker drawable goes into noneFrame here, not pickerFrame as in other modes, and
            // it is tinted white in dark mode and black otherwise.
            if (position == 0) {
                holder.noneFrame.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.itemImage.setImageResource(R.drawable.iv_picker);
                holder.noneImage.setImageResource(R.drawable.iv_picker);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.noneImage);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.noneImage);
                }
            } else if (position == 4 || position == 7 || position == 13 || position == 22 || position == 59 || position == 64 || position == 69 || position == 73 || position == 93 || position == 101 || position == 107 || position == 111) {
                holder.secondDotView.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
            } else {
                holder.noneFrame.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.pickerFrame.setVisibility(View.GONE);
                holder.itemFrame.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                // Ordinary backgrounds use CENTER_CROP, so the tile is filled and the image edges
                // are cut off rather than stretched.
                holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else if (this.openFrom.equalsIgnoreCase("openPortrait")) {
            // Portrait items are two-layer webp files under "dripart". Positions 0 and 1 skip
            // loading because they are tool tiles. As with neon, a local load needs both probes to
            // return non-null.
            if (position != 0 && position != 1) {
                String localFront = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/dripart/"), this.items.get(position), "_f.webp");
                String localBack = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/dripart/"), this.items.get(position), "_b.webp");
                String remoteFront = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/dripart/"), this.items.get(position), "_f.webp");
                String remoteBack = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/dripart/"), this.items.get(position), "_b.webp");
                Bitmap front = BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/dripart/").append(this.items.get(position)).append("_f.webp").toString());
                Bitmap back = BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/dripart/").append(this.items.get(position)).append("_b.webp").toString());
                if (front == null || back == null) {
                    ((RequestBuilder) ImageLoader.load(this.context, remoteFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, remoteBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                } else {
                    ((RequestBuilder) ImageLoader.load(this.context, localFront)).into(holder.itemImage);
                    ((RequestBuilder) ImageLoader.load(this.context, localBack)).into(holder.itemImage2);
                    holder.downloadIcon.setVisibility(View.GONE);
                }
                holder.noneFrame.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.pickerFrame.setVisibility(View.GONE);
            }
            // Unlike background mode, the idsB lock check runs for every position, including the
            // two tool tiles.
            if (!PrefsHelper.getState()) {
                if (PrefsHelper.idsB.contains(position)) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
            if (position == 0) {
                holder.noneFrame.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.itemImage.setImageResource(R.drawable.iv_eraser);
                holder.colorView.setVisibility(View.GONE);
                holder.noneImage.setImageResource(R.drawable.iv_eraser);
                if (ThemeSettings.darkModeEnabled) {
                    // On the tool tiles, itemImage is tinted itemColorLight in dark mode and
                    // itemColor otherwise. Ordinary portrait items below use the opposite pair.
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage);
                }
            } else if (position == 1) {
                holder.noneFrame.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.itemImage.setImageResource(R.drawable.iv_none);
                holder.colorView.setVisibility(View.GONE);
                holder.noneImage.setImageResource(R.drawable.iv_none);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage);
                }
            } else {
                holder.noneFrame.setVisibility(View.GONE);
                holder.secondDotView.setVisibility(View.GONE);
                holder.pickerFrame.setVisibility(View.GONE);
                holder.itemFrame.setVisibility(View.VISIBLE);
                holder.colorView.setVisibility(View.VISIBLE);
                holder.dotView.setVisibility(View.GONE);
                // Both layers are enlarged by 8% about the view centre, the default pivot, so a
                // 100px view draws its content at 108px and the outer edge gets trimmed by the
                // frame.
                holder.itemImage.setScaleX(1.08f);
                holder.itemImage.setScaleY(1.08f);
                holder.itemImage2.setScaleX(1.08f);
                holder.itemImage2.setScaleY(1.08f);
                if (ThemeSettings.darkModeEnabled) {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage);
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage2);
                } else {
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage);
                    androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage2);
                }
            }
        } else if (this.openFrom.equalsIgnoreCase("openFrame")) {
            // In frame mode, useWebp chooses between the "pixlab" folder with lock set idsI and
            // the "card" folder with lock set idsJ. Both use the .webp suffix, and position 0
            // loads nothing.
            if (this.useWebp) {
                if (position != 0) {
                    String localPath = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/pixlab/"), this.items.get(position), ".webp");
                    String remoteUrl = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/pixlab/"), this.items.get(position), ".webp");
                    if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/pixlab/").append(this.items.get(position)).append(".webp").toString()) == null) {
                        ((RequestBuilder) ImageLoader.load(this.context, remoteUrl)).into(holder.itemImage);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((RequestBuilder) ImageLoader.load(this.context, localPath)).into(holder.itemImage);
                        holder.downloadIcon.setVisibility(View.GONE);
                    }
                }
                if (!PrefsHelper.getState()) {
                    if (PrefsHelper.idsI.contains(position)) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
                // Position 0 shows the none drawable in itemImage and the picker drawable in
                // pickerFrame.
                if (position == 0) {
                    holder.pickerFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.itemImage.setImageResource(R.drawable.iv_none);
                    holder.pickerImage.setImageResource(R.drawable.iv_picker);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage);
                        // The clipped background of the frame is white in dark mode and black
                        // otherwise, with itemImage tinted to match.
                        holder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.white));
                    } else {
                        holder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.black));
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage);
                    }
                } else {
                    holder.noneFrame.setVisibility(View.GONE);
                    holder.pickerFrame.setVisibility(View.GONE);
                    holder.itemFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    // Padding is reset to zero and FIT_XY stretches the frame image over the whole
                    // tile.
                    holder.itemImage.setPadding(0, 0, 0, 0);
                    holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColor, holder.itemImage);
                        holder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.white));
                    } else {
                        holder.itemFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.black));
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.itemColorLight, holder.itemImage);
                    }
                }
            } else if (!this.useWebp) {
                if (position != 0) {
                    String localPath = InAppUtils.appendAll(new StringBuilder().append(this.assetDir).append("/card/"), this.items.get(position), ".webp");
                    String remoteUrl = InAppUtils.appendAll(new StringBuilder("https://media-cdn.example/assets/card/"), this.items.get(position), ".webp");
                    if (BitmapUtils.loadAssetBitmap(this.context, new StringBuilder("/card/").append(this.items.get(position)).append(".webp").toString()) == null) {
                        ((RequestBuilder) ImageLoader.load(this.context, remoteUrl)).into(holder.itemImage);
                        holder.downloadIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((RequestBuilder) ImageLoader.load(this.context, localPath)).into(holder.itemImage);
                        holder.downloadIcon.setVisibility(View.GONE);
                    }
                }
                if (!PrefsHelper.getState()) {
                    if (PrefsHelper.idsJ.contains(position)) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }
                // Position 0 in card mode shows the picker drawable in both itemImage and
                // pickerImage and hides both dots.
                if (position == 0) {
                    holder.pickerFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.secondDotView.setVisibility(View.GONE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.itemImage.setImageResource(R.drawable.iv_picker);
                    holder.pickerImage.setImageResource(R.drawable.iv_picker);
                    if (ThemeSettings.darkModeEnabled) {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.pickerImage);
                    } else {
                        androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.pickerImage);
                    }
                } else {
                    holder.noneFrame.setVisibility(View.GONE);
                    holder.pickerFrame.setVisibility(View.GONE);
                    holder.itemFrame.setVisibility(View.VISIBLE);
                    holder.dotView.setVisibility(View.GONE);
                    holder.secondDotView.setVisibility(View.GONE);
                    // Card items use zero padding with FIT_CENTER, so unlike pixlab frames their
                    // aspect ratio is kept.
                    holder.itemImage.setPadding(0, 0, 0, 0);
                    holder.itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }
    }

    /**
     * Every tile inflates the same item_resource layout; viewType is ignored because there is only
     * one type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceViewHolder(ViewInflater.inflate(parent, R.layout.item_resource, parent, false));
    }

    /**
     * Replaces the contents of items in place, keeping the same list object, and rebinds every
     * tile. The selection fields are not reset. The argument must be a different list from items,
     * because clear runs before addAll and would empty both.
     */
    public final void s(ArrayList<String> list) {
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    // A committed selection is remembered; otherwise the last committed one is restored
    public final void t(int position, boolean commit) {
        // t does not notify the adapter, so the caller must refresh the affected tiles. For
        // example, t(5, true) then t(8, false) leaves position 5 selected.
        if (commit) {
            this.selectedPosition = position;
            this.lastSelectedPosition = position;
        } else {
            this.selectedPosition = this.lastSelectedPosition;
        }
    }

    @Override
    public final int getItemCount() {
        // The count comes only from items; tool tiles such as positions 0 and 1 are items entries
        // too, and their names are used only where a mode loads an image for them.
        return this.items.size();
    }

    /**
     * Holds the views of one tile and handles clicks on the whole item view. Views a mode does not
     * use are hidden during bind.
     */
    public final class ResourceViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener {
        public ImageView itemImage;
        public ImageView itemImage2;
        public View lockIcon;
        public View dotView;

        public RoundedFrameLayout itemFrame;
        public RoundedFrameLayout pickerFrame;
        public RoundedFrameLayout noneFrame;
        public ImageView pickerImage;
        public View secondDotView;
        public ImageView downloadIcon;
        public View colorView;
        public ImageView noneImage;

        /**
         * Looks up every child view once by its id in item_resource, so each id must exist in that
         * layout. The root view is stored as its own tag and receives clicks.
         */
        public ResourceViewHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.ivItem);
            this.itemImage2 = view.findViewById(R.id.ivItem2);
            this.noneImage = view.findViewById(R.id.ivNone);
            this.pickerImage = view.findViewById(R.id.ivPicker);
            this.itemFrame = view.findViewById(R.id.rfItem);
            this.pickerFrame = view.findViewById(R.id.rfPicker);
            this.noneFrame = view.findViewById(R.id.rfNone);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.dotView = view.findViewById(R.id.viewDot);
            this.secondDotView = view.findViewById(R.id.viewDot2);
            this.colorView = view.findViewById(R.id.vColor);
            this.downloadIcon = view.findViewById(R.id.imageViewDownloadIcon);
            view.setTag(view);
            view.setOnClickListener(this);
        }

        /**
         * Moves the selection to the clicked position and refreshes both the old and the new tile,
         * so the old border turns transparent and the new one turns mainColor.
         * lastSelectedPosition is not changed here: after t(3, true) and a click on 7, a later
         * t(x, false) brings the selection back to 3.
         */
        @Override
        public void onClick(View view) {
            int previousPosition = ResourceAdapter4.this.selectedPosition;
            ResourceAdapter4.this.selectedPosition = this.getAdapterPosition();
            ResourceAdapter4.this.notifyItemChanged(previousPosition);
            ResourceAdapter4 adapter = ResourceAdapter4.this;
            adapter.notifyItemChanged(adapter.selectedPosition);
            // The listener is told after both tiles are queued for rebinding, and it gets the same
            // adapter position that was just stored.
            ResourceAdapter4.this.listener.onBgSelected(this.getAdapterPosition());
        }
    }
}
