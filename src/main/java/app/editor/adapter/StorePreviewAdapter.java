/*
 * Shows a list of store preview items. Each row loads the item's URL into its image with Glide,
 * and a StorePreviewLoadListener built for that row reveals the item's code on the button once the
 * image is ready.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.StorePreviewItemModel;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class StorePreviewAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Stored from the constructor; onCreateViewHolder inflates the same layout for either value.
     */
    public boolean isCompact;
    public ArrayList<StorePreviewItemModel> items;

    public StorePreviewAdapter(ArrayList<StorePreviewItemModel> items, Context context, boolean isCompact) {
        this.context = context;
        this.items = items;
        this.isCompact = isCompact;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.isCompact ? R.layout.store_image_new_item : R.layout.store_image_new_item, parent, false);
        StorePreviewViewHolder holder = new StorePreviewViewHolder(view);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StorePreviewViewHolder holder2 = (StorePreviewViewHolder) holder;
        StorePreviewItemModel item = this.items.get(position);
        // The listener is given this row's holder and item, so when the image arrives it writes
        // that item's code into that row's button text. Both listener objects come from the same
        // bind call.
        Glide.with(this.context).load(item.getUrl()).G(new StorePreviewLoadListener(this, holder2, item)).into(holder2.imageView);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the three views that the load listener changes once an image has loaded.
     */
    public final class StorePreviewViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView animationView;
        public AppCompatTextView buttonText;
        public ImageView imageView;

        public StorePreviewViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.main_image);
            this.buttonText = view.findViewById(R.id.button2);
            this.animationView = view.findViewById(R.id.lottie_animation_view);
        }
    }
}
