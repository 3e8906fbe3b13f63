/*
 * Builds one page per sticker category, each holding a sticker grid, an empty view with a preview
 * image, and one of three unlock controls: download button, reward layout or premium layout. Which
 * control shows depends on PrefsHelper.getState() and the category's isPremium and isReward flags.
 * Whether the grid or the empty view shows depends on whether the category's stickers are already
 * on disk. The download button calls downloadSticker, which shows progressDialog and hands the
 * page's views to a StickerDownloadCallback that refreshes the page when the zip task finishes.
 * The category code "Stickers" reads user stickers instead, hides every control and uses a
 * three-column grid.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

import java.util.ArrayList;

import ads.LoadingDialog;
import app.assets.StickerLoader;
import app.dialog.PrefsHelper;
import app.inapp.RecyclerUtils;
import app.inapp.ViewInflater;
import asset.download.StickerZipDownloadTask;

// Pager with one page per sticker category
public final class StickerPagerAdapter extends b2.a_2 {
    public Context context;
    public ArrayList<StickerLoader.StickerItem> items;
    public StickerAdapter.OnStickerSelectedListener listener;
    /**
     * One dialog shared by all pages; downloadSticker shows it and StickerDownloadCallback
     * dismisses it.
     */
    public LoadingDialog progressDialog;

    public StickerPagerAdapter(Context context, ArrayList<StickerLoader.StickerItem> arrayList, StickerAdapter.OnStickerSelectedListener onStickerSelectedListener) {
        this.context = context;
        this.items = arrayList;
        this.listener = onStickerSelectedListener;
        this.progressDialog = new LoadingDialog(context);
    }

    /**
     * Inflates and attaches a new page for position i and returns the page view itself, which h
     * later compares against.
     */
    @Override
    public final Object g(ViewGroup viewGroup, final int i) {
        View stickerView;
        String str = this.items.get(i).code;
        StickerLoader.StickerItem stickerItem = this.items.get(i);
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.sticker_list, null, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view_sticker);
        FrameLayout frameLayout = inflate.findViewById(R.id.empty_view);
        Button button = inflate.findViewById(R.id.dowloadSticker);
        LinearLayout linearLayout = inflate.findViewById(R.id.dowloadStickerReward);
        LinearLayout linearLayout2 = inflate.findViewById(R.id.dowloadStickerPremium);
        ImageView imageView = inflate.findViewById(R.id.stickers_preview_image);
        // Checked in order: getState() true gives the download button whatever the flags;
        // otherwise isPremium wins over isReward, and a category with neither flag gets the
        // download button.
        if (PrefsHelper.getState()) {
            linearLayout2.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else if (this.items.get(i).isPremium) {
            linearLayout2.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else if (this.items.get(i).isReward) {
            linearLayout2.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout2.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
        // The premium control starts BillingActivity for a result from the hosting Activity, with
        // a slide-up transition.
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) StickerPagerAdapter.this.context).startActivityForResult(new Intent(StickerPagerAdapter.this.context, BillingActivity.class), 13337);
                ((Activity) StickerPagerAdapter.this.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
            }
        });
        // The page's views are passed along so the reward path can refresh this same page later.
        linearLayout.setOnClickListener(new RewardClickListener(this, i, frameLayout, recyclerView, imageView));
        // The anonymous listener captures i and the page views, so they must be final or
        // effectively final.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerPagerAdapter stickerPagerAdapter = StickerPagerAdapter.this;
                stickerPagerAdapter.downloadSticker(stickerPagerAdapter.items.get(i), i, frameLayout, recyclerView, imageView);
            }
        });
        ArrayList listUserStickers;
        // For "Stickers" the list comes from listUserStickers instead of the category folder, and
        // all unlock controls are hidden.
        if (str.equals("Stickers")) {
            listUserStickers = StickerLoader.listUserStickers();
            linearLayout2.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        } else {
            listUserStickers = StickerLoader.listStickers(this.context, str);
        }
        // The grid shows only when stickers exist and either getState() is true or the category is
        // not premium; e.g. a premium category already on disk still shows the empty view while
        // getState() is false.
        if (listUserStickers.size() > 0 && (PrefsHelper.getState() || !this.items.get(i).isPremium)) {
            frameLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            if (str.equals("Stickers")) {
                linearLayout2.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
            com.bumptech.glide.b_2.e(this.context).l(this.items.get(i).imageUrl).E(imageView);
        }
        recyclerView.setHasFixedSize(true);
        // User stickers use 3 columns and StickerAdapter's flag true; other categories use 4
        // columns and false.
        if (str.equals("Stickers")) {
            recyclerView.setLayoutManager(new GridLayoutManager(3));
            stickerView = inflate;
            recyclerView.setAdapter(new StickerAdapter(this.context, listUserStickers, this.listener, true));
        } else {
            stickerView = inflate;
            recyclerView.setLayoutManager(new GridLayoutManager(4));
            recyclerView.setAdapter(new StickerAdapter(this.context, listUserStickers, this.listener, false));
        }
        viewGroup.addView(stickerView);
        return stickerView;
    }

    /**
     * Shows the shared progress dialog before starting the task; the zip name is the code plus
     * ".zip", so code "animals" requests animals.zip under the stickers folder.
     */
    public final void downloadSticker(StickerLoader.StickerItem stickerItem, int i, FrameLayout frameLayout, RecyclerView recyclerView, ImageView imageView) {
        this.progressDialog.show();
        String str = stickerItem.code;
        StickerZipDownloadTask stickerZipDownloadTask = new StickerZipDownloadTask(this.context, str, new StickerDownloadCallback(this, stickerItem, frameLayout, recyclerView, i, imageView));
        String appendAll = RecyclerUtils.concat("https://cdn.imagestore.example/assets/stickers/", str, ".zip");
        stickerZipDownloadTask.execute(new String[]{appendAll});
    }

    /**
     * Removes the page view that g returned as the object for this position.
     */
    @Override
    public final void a(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    /**
     * Returns 0 instead of throwing when items is null.
     */
    @Override
    public final int c() {
        ArrayList<StickerLoader.StickerItem> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Returns -2 for every page object.
     */
    @Override
    public final int d() {
        return -2;
    }

    /**
     * The match works because g returns the inflated view itself as the page object.
     */
    @Override
    public final boolean h(View view, Object obj) {
        return view.equals(obj);
    }
}
