/*
 * Shows a grid of gradient swatches from the gradients list, with position 0 drawn as a 'none'
 * tile instead of its gradient. The constructor fills gradients once, and getItemCount(),
 * onBindViewHolder() and the holder's onClick() all index that same list by adapter position. A
 * click stores the position in selectedPosition and hands the listener a ColorItem wrapping
 * gradients.get(position). It then rebinds every row so the border and selection marker move to
 * the new tile.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import theme.ThemeSettings;

public final class ColorAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Called from ColorViewHolder.onClick() with no null check, so it must be set before any tile
     * is tapped.
     */
    public OnColorPickedListener listener;
    /**
     * Starts at 0, so the 'none' tile at position 0 shows as selected until the user taps another
     * tile.
     */
    public int selectedPosition = 0;
    // Holds the gradients' drawable ids; each row wraps its id in a ColorItem.
    public ArrayList<Integer> gradients = new ArrayList<>();

    /**
     * The order of the calls below is the tile order; no other method in this class changes
     * gradients.
     */
    public ColorAdapter2(Context context, OnColorPickedListener onColorPickedListener) {
        this.context = context;
        this.listener = onColorPickedListener;

        // These calls run in numeric order, gradient_1 through gradient_64, all on gradients. onBindViewHolder()
        // and onClick() index that list directly by adapter position, so reordering the calls
        // reorders the tiles.
        androidx.activity.k_2.f(R.drawable.gradient_1, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_2, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_3, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_4, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_5, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_6, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_7, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_8, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_9, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_10, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_11, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_12, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_13, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_14, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_15, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_16, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_17, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_18, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_19, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_20, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_21, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_22, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_23, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_24, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_25, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_26, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_27, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_28, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_29, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_30, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_31, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_32, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_33, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_34, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_35, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_36, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_37, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_38, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_39, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_40, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_41, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_42, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_43, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_44, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_45, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_46, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_47, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_48, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_49, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_50, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_51, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_52, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_53, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_54, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_55, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_56, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_57, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_58, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_59, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_60, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_61, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_62, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_63, this.gradients);
        androidx.activity.k_2.f(R.drawable.gradient_64, this.gradients);
    }

    /**
     * Binds one tile in two steps: first the selection state (marker and border), then the
     * content, which is the 'none' icon at position 0 and a gradient image at every other
     * position.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        // Every branch sets the marker and border explicitly because RecyclerView reuses holders,
        // and a holder that was once selected would otherwise keep its visible marker and dark
        // border.
        if (this.selectedPosition == position) {
            colorViewHolder.selectedView.setVisibility(View.VISIBLE);
            // The selection border contrasts with the theme: white when
            // ThemeSettings.darkModeEnabled is true, black otherwise.
            if (ThemeSettings.darkModeEnabled) {
                InAppUtils.setBorderColorFromResource(this.context, R.color.white, colorViewHolder.paintFrame);
            }
            else {
                InAppUtils.setBorderColorFromResource(this.context, R.color.black, colorViewHolder.paintFrame);
            }
        }
        else {
            colorViewHolder.selectedView.setVisibility(View.GONE);
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, colorViewHolder.paintFrame);
        }
        // Every tile uses paintFrame and hides colorFrame, so only the paint frame's border and
        // background ever show.
        colorViewHolder.paintFrame.setVisibility(View.VISIBLE);
        colorViewHolder.colorFrame.setVisibility(View.GONE);
        // Position 0 is the 'none' choice: it shows the dot view and the iv_none icon on an
        // itemColor background and hides the gradient image, even though gradients still holds an
        // entry at index 0.
        if (position == 0) {
            colorViewHolder.dotPaintView.setVisibility(View.VISIBLE);
            colorViewHolder.gradientView.setVisibility(View.GONE);
            colorViewHolder.paintFrame.setClippedBackgroundColor(this.context.getResources().getColor(R.color.itemColor));
            colorViewHolder.paintView.setImageResource(R.drawable.iv_none);
            colorViewHolder.paintView.setVisibility(View.VISIBLE);
        }
        else {
            // For example, position 5 wraps gradients.get(5), and the image is set from that id
            // through ColorItem.colorRes.
            ColorItem colorItem = new ColorItem(this.gradients.get(position));
            colorViewHolder.dotPaintView.setVisibility(View.GONE);
            // Clears the itemColor background that a holder may carry over from being bound at
            // position 0, so the gradient shows with no backdrop.
            colorViewHolder.paintFrame.setClippedBackgroundColor(Color.TRANSPARENT);
            colorViewHolder.paintView.setVisibility(View.GONE);
            colorViewHolder.gradientView.setVisibility(View.VISIBLE);
            colorViewHolder.gradientView.setImageResource(colorItem.colorRes);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup recyclerView, int viewType) {
        // Only one view type is used; viewType is ignored and every row inflates item_color.
        return new ColorViewHolder(ViewInflater.inflate(recyclerView, R.layout.item_color, recyclerView, false));
    }

    @Override
    public final int getItemCount() {
        // The count is the size of gradients, so adding or removing a call in the constructor adds
        // or removes a tile.
        return this.gradients.size();
    }

    /**
     * Receives the tapped position and a new ColorItem. At position 0 the item still wraps
     * gradients.get(0), so a receiver has to check the position to detect the 'none' choice.
     */
    public interface OnColorPickedListener {
        void onColorPicked(int position, ColorItem colorItem);
    }

    /**
     * A non-static inner class that holds a single drawable id. A new instance is made on every
     * bind and every click, so two items for the same tile are different objects.
     */
    public final class ColorItem {
        public int colorRes;

        public ColorItem(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /**
     * Caches the row's views once per inflation and handles taps on the whole row, because the
     * listener is set on the root view.
     */
    public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView gradientView;
        public ImageView paintView;
        public RoundedFrameLayout colorFrame;
        public RoundedFrameLayout paintFrame;
        public View selectedView;
        public View dotPaintView;

        public ColorViewHolder(@NonNull View view) {
            super(view);
            this.gradientView = view.findViewById(R.id.vGradient);
            ImageView imageView = view.findViewById(R.id.ivColor);
            this.paintView = view.findViewById(R.id.vPaint);
            this.selectedView = view.findViewById(R.id.vSelected);
            this.dotPaintView = view.findViewById(R.id.vDotPaint);
            this.colorFrame = view.findViewById(R.id.rfColor);
            this.paintFrame = view.findViewById(R.id.rfPaint);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() is read at click time, so the stored index matches the tile's
            // current place in the list rather than the position it had when it was bound.
            ColorAdapter2.this.selectedPosition = getAdapterPosition();
            OnColorPickedListener onColorPickedListener = ColorAdapter2.this.listener;
            int position = ColorAdapter2.this.selectedPosition;
            // The listener runs before the rebind. When it is called, selectedPosition already
            // holds the new value, but the old tile still shows its border.
            onColorPickedListener.onColorPicked(position, new ColorItem(ColorAdapter2.this.gradients.get(position)));
            // Rebinding all rows is how the previous selection is cleared; notifying only the new
            // position would leave the old tile's marker visible.
            ColorAdapter2.this.notifyDataSetChanged();
        }
    }
}
