/*
 * Shows three effect tools (blur, shape mask and sketch) as labelled icons. Each EffectItem ties a
 * label and an icon resource to a ToolType. A click on a row's wrapper saves the row in
 * selectedIndex, reports that row's ToolType to the EffectSelectListener through onToolSelected2
 * and rebinds all rows.
 */
package app.editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import tools.ToolType;

import java.util.ArrayList;

public final class EffectToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public EffectSelectListener listener;
    /**
     * Last clicked row; it is 0, the blur entry, before any click.
     */
    public int selectedIndex = 0;

    public final class EffectItem {
        public int iconResId;
        /**
         * The ToolType reported on a click: BLUR_SQ, SPLASH_SQ or SKETCH_SQ from the constructor.
         */
        public ToolType effect;
        public int textResId;

        public EffectItem(int textResId, int iconResId, ToolType toolType) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.effect = toolType;
        }
    }

    public final class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public EffectViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.image_view_tool_icon);
            this.nameView = view.findViewById(R.id.text_view_tool_name);
            ((RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Layout position of this holder at click time, stored before it is used to
                    // index items.
                    EffectToolAdapter.this.selectedIndex = EffectViewHolder.this.getLayoutPosition();
                    EffectToolAdapter effectToolAdapter = EffectToolAdapter.this;
                    effectToolAdapter.listener.onToolSelected2(((EffectItem) effectToolAdapter.items.get(effectToolAdapter.selectedIndex)).effect);
                    EffectToolAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Its one method has the same name and parameter as the one in DrawToolsAdapter's
     * ToolSelectListener, so a class implementing both needs only one such method.
     */
    public interface EffectSelectListener {
        void onToolSelected2(ToolType toolType);
    }

    public EffectToolAdapter(EffectSelectListener effectSelectListener) {
        this.listener = effectSelectListener;
        // Row 0 is BLUR_SQ, row 1 is SPLASH_SQ and row 2 is SKETCH_SQ; the row index from a click
        // picks from this order.
        this.items.add(new EffectItem(R.string.blur, R.drawable.ic_blur_bg, ToolType.BLUR_SQ));
        this.items.add(new EffectItem(R.string.shape_mask, R.drawable.ic_splash_bg, ToolType.SPLASH_SQ));
        this.items.add(new EffectItem(R.string.sktech, R.drawable.ic_sketch, ToolType.SKETCH_SQ));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new EffectViewHolder(ViewInflater.inflate(view, R.layout.item_tools, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
        // Sets only the label and icon, read by row index i.
        EffectItem effectItem = (EffectItem) this.items.get(i);
        effectViewHolder.nameView.setText(effectItem.textResId);
        effectViewHolder.iconView.setImageResource(effectItem.iconResId);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
