/*
 * Shows stickers from a list of path strings and passes the tapped sticker's bitmap and position
 * to a listener. Binding and clicking resolve a path the same way: StickerLoader first, then
 * ImageDecoder with StickerSources.of(3) when StickerLoader returns null. Binding also shows a pro
 * badge for positions listed in PrefsHelper.premiumStickerIds unless PrefsHelper.getState() is
 * true.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PrefsHelper;
import app.assets.StickerLoader;
import imaging.ImageDecoder;
import imaging.StickerSources;

public final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction; chooses item_sticker_new over item_sticker for every row.
     */
    public boolean useNewLayout;
    public Context context;
    /**
     * Holds the caller's list itself, so later edits to that list change what is shown, and the
     * caller must notify the adapter.
     */
    public List<String> paths;
    public OnStickerSelectedListener listener;

    public StickerAdapter(Context context, ArrayList<String> arrayList, OnStickerSelectedListener onStickerSelectedListener, boolean useNewLayout) {
        this.useNewLayout = useNewLayout;
        this.context = context;
        this.paths = arrayList;
        this.listener = onStickerSelectedListener;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Bitmap loadStickerBitmap;
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        // The result is not cached, so every bind repeats the lookup and, on a miss, the decode.
        loadStickerBitmap = StickerLoader.loadStickerBitmap(this.context, (String) this.paths.get(position));
        if (loadStickerBitmap == null) {
            String path = (String) this.paths.get(position);
            final StickerSources source = StickerSources.of(3);
            loadStickerBitmap = ImageDecoder.decode(source, path, false);
            com.bumptech.glide.b_2.e(this.context).j(loadStickerBitmap).E(stickerViewHolder.stickerImage);
        }
        // The badge shows only when the user is not premium and the position is in
        // premiumStickerIds. Both other cases hide it, which clears a badge left on a reused
        // holder.
        if (!PrefsHelper.getState()) {
            if (PrefsHelper.premiumStickerIds.contains(position)) {
                stickerViewHolder.proIcon.setVisibility(View.VISIBLE);
            }
            else {
                stickerViewHolder.proIcon.setVisibility(View.GONE);
            }
        }
        else {
            stickerViewHolder.proIcon.setVisibility(View.GONE);
        }
        // This load runs after both branches, so a bitmap from StickerLoader is also displayed
        // through Glide rather than set directly.
        com.bumptech.glide.b_2.e(this.context).j(loadStickerBitmap).E(stickerViewHolder.stickerImage);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup recyclerView, int viewType) {
        // viewType is ignored; the layout depends only on useNewLayout.
        return this.useNewLayout ? new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sticker_new, recyclerView, false)) : new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sticker, recyclerView, false));
    }

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(Bitmap bitmap, int position);
    }

    /**
     * Caches the image and badge views and listens for taps on the whole row.
     */
    public final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView stickerImage;
        public ImageView proIcon;

        public StickerViewHolder(@NonNull View view) {
            super(view);
            this.stickerImage = view.findViewById(R.id.ivSticker);
            this.proIcon = view.findViewById(R.id.ivPro);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            StickerAdapter adapter = StickerAdapter.this;
            // The bitmap is resolved again on click, using the same two-step lookup as binding,
            // instead of being taken from the view.
            Bitmap bitmap = StickerLoader.loadStickerBitmap(adapter.context, adapter.paths.get(getAdapterPosition()));
            if (bitmap == null) {
                String str = (String) StickerAdapter.this.paths.get(getAdapterPosition());
                Context context = StickerAdapter.this.context;
                bitmap = ImageDecoder.decode(StickerSources.of(3), str, false);
            }
            // The listener is called with whatever the lookup returned; the bitmap is not checked
            // for null.
            StickerAdapter.this.listener.onStickerSelected(bitmap, this.getAdapterPosition());
        }
    }
}
