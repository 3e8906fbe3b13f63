/*
 * Handles the end of a sticker zip download for one pager page. On success it reloads the
 * category's stickers from disk and switches the page to its sticker grid, or to its empty preview
 * when nothing was found. On failure it shows a toast. In every case it closes the progress dialog
 * that downloadSticker opened.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.assets.StickerLoader;
import app.download.DownloadCallback;

// Called after sticker download finishes -- refreshes the sticker list
public final class StickerDownloadCallback implements DownloadCallback {
    public final StickerPagerAdapter adapter;
    public final StickerLoader.StickerItem item;
    public final View emptyView;
    public final RecyclerView recyclerView;
    public final ImageView previewImage;

    public StickerDownloadCallback(StickerPagerAdapter stickerPagerAdapter, StickerLoader.StickerItem stickerItem, FrameLayout frameLayout, RecyclerView recyclerView, int i, ImageView imageView) {
        this.adapter = stickerPagerAdapter;
        this.item = stickerItem;
        this.emptyView = frameLayout;
        this.recyclerView = recyclerView;
        this.previewImage = imageView;
    }

    @Override
    public final void onComplete(boolean z) {
        // z is the download task's success flag.
        if (!z) {
            Toast.makeText(this.adapter.context, "Something Went Wrong!, Please try again!!", Toast.LENGTH_SHORT).show();
        } else {
            String str = this.item.code;
            ArrayList listStickers = StickerLoader.listStickers(this.adapter.context, str);
            // A successful download can still yield no stickers; the page then keeps the empty
            // view and reloads the category preview image.
            if (listStickers.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = this.recyclerView;
                StickerPagerAdapter stickerPagerAdapter = this.adapter;
                // A new StickerAdapter built from the fresh list replaces whatever adapter the
                // page had.
                recyclerView.setAdapter(new StickerAdapter(stickerPagerAdapter.context, listStickers, stickerPagerAdapter.listener, false));
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
                com.bumptech.glide.b_2.e(this.adapter.context).l(this.item.imageUrl).E(this.previewImage);
            }
        }
        // Runs on both outcomes, so the dialog shown by downloadSticker is closed once the task
        // reports back.
        this.adapter.progressDialog.dismiss();
    }
}
