/*
 * Shows a fixed list of eleven aspect ratios in a RecyclerView and tracks which one is chosen. The
 * constructor builds the list and picks its first entry. onBindViewHolder styles each row as
 * selected or plain by comparing its position with selectedIndex. A tap on a row's frame updates
 * selectedIndex and selectedRatio together, hands the ratio to the listener, and rebinds every row
 * so both the old and the new highlight repaint.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.Arrays;
import java.util.List;

public final class AspectRatioAdapter extends RecyclerView.Adapter {
    /**
     * Kept so that unselected rows can resolve the theme's icon color when they are bound.
     */
    public Context context;
    /**
     * Position of the highlighted row; only the click handler changes it, and it always changes it
     * together with selectedRatio.
     */
    public int selectedIndex = 0;
    public AspectSelectionListener selectionListener;
    public List<ratio.AspectRatio> ratios;
    public ratio.AspectRatio selectedRatio;

    /**
     * Declares no methods; the click handler casts the listener to CollageMakerActivity, so any
     * listener stored here must be that activity.
     */
    public interface AspectSelectionListener {
    }

    public AspectRatioAdapter(Context context2) {
        // Every entry uses the same drawable for both icon states, so selected and plain rows
        // differ only in background, tint and label color.
        this.ratios = Arrays.asList(new ratio.AspectRatio(1, 1, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "1:1"),
                new ratio.AspectRatio(2, 1, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "2:1"),
                new ratio.AspectRatio(1, 2, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "1:2"),
                new ratio.AspectRatio(3, 2, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "3:2"),
                new ratio.AspectRatio(2, 3, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "2:3"),
                new ratio.AspectRatio(4, 3, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "4:3"),
                new ratio.AspectRatio(3, 4, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "3:4"),
                new ratio.AspectRatio(4, 5, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "4:5"),
                new ratio.AspectRatio(5, 7, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "5:7"),
                new ratio.AspectRatio(16, 9, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "16:9"),
                new ratio.AspectRatio(9, 16, R.drawable.ic_crop_fre, R.drawable.ic_crop_fre, "9:16"));
        // The first ratio (1:1) is the default, which matches selectedIndex starting at 0.
        this.selectedRatio = this.ratios.get(0);
        this.context = context2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AspectViewHolder(ViewInflater.inflate(parent, R.layout.item_aspect_ratio, parent, false));

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        final AspectViewHolder aspectHolder = (AspectViewHolder) holder;
        ratio.AspectRatio ratio = this.ratios.get(position);
        // Selected row: highlighted background with a white icon tint and white label, then an
        // early return so the theme lookup below runs only for unselected rows.
        if (position == this.selectedIndex) {
            aspectHolder.frame.setBackgroundResource(R.drawable.background_item_selected);
            aspectHolder.icon.setImageResource(ratio.selectedIcon);
            aspectHolder.icon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            aspectHolder.name.setText(ratio.label);
            aspectHolder.name.setTextColor(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            return;
        }
        // Unselected rows take their tint and text color from the theme's iconColor attribute,
        // resolved again on each bind; passing true makes resolveAttribute follow references, so
        // typedValue.data holds the final value used as the color.
        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int c = typedValue.data;
        aspectHolder.frame.setBackgroundResource(R.drawable.background_item);
        aspectHolder.icon.setImageResource(ratio.unselectedIcon);
        aspectHolder.icon.setImageTintList(ColorStateList.valueOf(c));
        aspectHolder.name.setText(ratio.label);
        aspectHolder.name.setTextColor(c);
    }

    @Override
    public int getItemCount() {
        return this.ratios.size();
    }

    public final class AspectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public RelativeLayout frame;
        public TextView name;

        public AspectViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.aspect_ratio_preview);
            this.name = itemView.findViewById(R.id.tvName);
            this.frame = itemView.findViewById(R.id.rlCrop);
            this.frame.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on the row that is already selected does nothing, so the listener is told only
            // when the choice really changes.
            if (AspectRatioAdapter.this.selectedIndex != getAdapterPosition()){
                AspectRatioAdapter.this.selectedRatio = AspectRatioAdapter.this.ratios.get(getAdapterPosition());
                AspectRatioAdapter.this.selectedIndex = getAdapterPosition();
                if (AspectRatioAdapter.this.selectionListener != null) {
                    ratio.AspectRatio ratio = AspectRatioAdapter.this.selectedRatio;
                    ((CollageMakerActivity) AspectRatioAdapter.this.selectionListener).onRatioSelected(ratio);
                }
                // Rebinds the whole list rather than two items, so both the previously selected
                // row and the newly selected row repaint.
                AspectRatioAdapter.this.notifyDataSetChanged();
            }
        }
    }
}
