/*
 * Binds ImageItem entries into a grid of image cards with a radio-style check, an optional path
 * label and a selection count. onBindViewHolder sets the check from selectedPosition and shows
 * either the path label or the count, depending on whether the item has a path. It then starts an
 * image request built by ImageUrls from the item's source fields and attaches fresh check and
 * click listeners for that holder, so they refer to the item now shown.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;

import app.inapp.ViewInflater;
import media.ImageUrls;
import model.ImageItem;

import java.util.List;
import java.util.Random;

public final class ImageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ImageItem> items;
    public SelectionListener listener;

    // ===== selection state =====
    public int selectedPosition = -1;
    public int previousPosition = -1;

    // ===== placeholder colors =====
    public ColorDrawable[] placeholderColors = {
            new ColorDrawable(Color.parseColor("#ACDDDE")),
            new ColorDrawable(Color.parseColor("#CAF1DE")),
            new ColorDrawable(Color.parseColor("#E1F8DC")),
            new ColorDrawable(Color.parseColor("#FEF8DD")),
            new ColorDrawable(Color.parseColor("#FFE7C7")),
            new ColorDrawable(Color.parseColor("#F7D8BA"))
    };

    // ===== view holder =====
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RadioButton checkBox;
        public TextView pathText;
        public TextView countView;
        public View textContainer;
        public LottieAnimationView progressView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            pathText = itemView.findViewById(R.id.textView_path);
            image = itemView.findViewById(R.id.imageView);
            textContainer = itemView.findViewById(R.id.grid_item_text_container);
            countView = itemView.findViewById(R.id.textViewSelectedItemCount);
            checkBox = itemView.findViewById(com.karumi.dexter.R.id.checkbox);
            progressView = itemView.findViewById(R.id.progress);
        }
    }

    public ImageItemAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder vh,
            int position
    ) {
        // The holder must be an ImageViewHolder, which onCreateViewHolder always returns.
        final ImageViewHolder holder = (ImageViewHolder) vh;
        // A null or empty path selects the count layout below; the branches read
        // items.get(position) again rather than this local.
        final String path = items.get(position).path;
        final ImageItem imageItem = items.get(position);

        // =====================================================
        // reset listener before changing the checked state
        // =====================================================
        holder.checkBox.setOnCheckedChangeListener(null);

        // =====================================================
        // checkbox
        // =====================================================
        if (position == selectedPosition) {
            // With selectedPosition at -1 no row is checked; setChecked runs while no listener is
            // attached, so the listener from this holder's previous bind does not fire.
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // =====================================================
        // text + count logic
        // =====================================================
        if (path == null || path.length() == 0) {

            // hide text container
            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                // Visibility is changed only when it differs, so views already in the wanted state
                // are left alone.
                holder.textContainer.setVisibility(View.GONE);
            }

            // countView switches between VISIBLE and INVISIBLE, so it keeps its layout space
            // either way; e.g. a selectedCount of 3 shows "3" and 0 hides it.
            if (items.get(position).selectedCount > 0) {
                holder.countView.setText("" + items.get(position).selectedCount);
                if (holder.countView.getVisibility() == View.INVISIBLE) {
                    holder.countView.setVisibility(View.VISIBLE);
                }
            } else if (holder.countView.getVisibility() == View.VISIBLE) {
                holder.countView.setVisibility(View.INVISIBLE);
            }

        } else {

            // A non-empty path shows the label with the path and hides the count, whatever
            // selectedCount is.
            if (holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
            }

            holder.pathText.setText(items.get(position).path);

            if (holder.countView.getVisibility() == View.VISIBLE) {
                holder.countView.setVisibility(View.INVISIBLE);
            }
        }

        // =====================================================
        // image load with a random placeholder color
        // =====================================================
        k5.a_2 request = com.bumptech.glide.b_2
                .e(context)
                .j(ImageUrls.build(imageItem.sourceId, imageItem.sourceType, imageItem.sourceKey));

        // A new Random picks one of the six placeholderColors entries on each bind, so the same
        // item can get a different color after it is rebound.
        int index = new Random().nextInt(placeholderColors.length);

        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) request
                .n(placeholderColors[index]))
                .G(new HideOnLoadListener(holder))
                .e())
                .E(holder.image);

        // =====================================================
        // add listener after binding
        // =====================================================
        holder.checkBox.setOnCheckedChangeListener(
                new FilterCheckListener(this, holder, imageItem)
        );

        // =====================================================
        // click forwarder
        // =====================================================
        holder.itemView.setOnClickListener(
                new ClickForwarder(holder)
        );
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType
    ) {
        // Each card inflates rv_item_image, and the holder looks up its child views once here
        // instead of on every bind.
        View itemView = ViewInflater.inflate(
                parent,
                R.layout.rv_item_image,
                parent,
                false
        );
        return new ImageViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        // Counts the backing list directly, so changes to items need a notify call before they
        // show.
        return items.size();
    }

    public interface SelectionListener {

    }
}
