/*
 * Lists the effect tools as icon-and-label rows and reports the chosen tool to an
 * EffectSelectListener. The constructor fills the list once in a fixed order. A tap stores the
 * row's position in selectedIndex, looks up that row's item, passes its ToolType to the listener
 * and then rebinds every row. Binding only sets the text and icon from string and drawable
 * resources.
 */
package app.editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;

import ads.AdManager;
import tools.ToolType;
import app.inapp.ViewInflater;

public final class EffectMenuAdapter extends RecyclerView.Adapter {

    /**
     * Raw list holding EffectItem objects; onBindViewHolder and the click handler cast entries
     * back to EffectItem.
     */
    public ArrayList items = new ArrayList<EffectMenuAdapter.EffectItem>();
    public int selectedIndex = 0;
    public EffectSelectListener listener;

    public EffectMenuAdapter(EffectSelectListener listener) {
        super();

        this.listener = listener;
        items.add(new EffectItem(R.string.drip, R.drawable.ic_drip, ToolType.DRIP));
        items.add(new EffectItem(R.string.overlay, R.drawable.ic_overlay, ToolType.EFFECT));
        items.add(new EffectItem(R.string.sktech, R.drawable.outline_draw_24, ToolType.SKETCH_OUT));
        items.add(new EffectItem(R.string.neon, R.drawable.ic_neon, ToolType.NEON));
        // The PRISMA entry is added only if AdManager.prismaEnabled is true when the adapter is
        // built. That gives 13 items instead of 12 and moves each later item down one position:
        // MOTION sits at index 5 with it and at index 4 without it.
        if (AdManager.prismaEnabled) {
            items.add(new EffectItem(R.string.prisma, R.drawable.ic_prisma, ToolType.PRISMA));
        }
        items.add(new EffectItem(R.string.motion, R.drawable.ic_motion, ToolType.MOTION));
        items.add(new EffectItem(R.string.bg_change, R.drawable.ic_shadow, ToolType.BG_CHANGE));
        items.add(new EffectItem(R.string.splash, R.drawable.ic_sharpen, ToolType.SPLASH));
        items.add(new EffectItem(R.string.body, R.drawable.ic_body, ToolType.BODY));
        items.add(new EffectItem(R.string.doube, R.drawable.ic_cutout_home, ToolType.DOUBLE));
        items.add(new EffectItem(R.string.portrait, R.drawable.ic_art, ToolType.ART));
        items.add(new EffectItem(R.string.blur, R.drawable.ic_blur, ToolType.BLUR));
        items.add(new EffectItem(R.string.frame, R.drawable.ic_border, ToolType.FRAME));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_tools, parent, false);
        EffectMenuAdapter.EffectViewHolder viewHolder = new EffectMenuAdapter.EffectViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EffectMenuAdapter.EffectViewHolder toolViewHolder = (EffectMenuAdapter.EffectViewHolder) holder;
        // The cast relies on items holding only EffectItem objects, which the constructor ensures.
        EffectMenuAdapter.EffectItem item = (EffectMenuAdapter.EffectItem) items.get(position);
        toolViewHolder.nameView.setText(item.labelRes);
        toolViewHolder.iconView.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface EffectSelectListener {
        void onEffectSelected(ToolType toolType);
    }

    /**
     * Holds a label string resource, an icon drawable resource and the tool type reported when the
     * row is tapped.
     */
    public final class EffectItem {
        public int labelRes;
        public int iconRes;
        public ToolType effectType;

        public EffectItem(int labelRes, int iconRes, ToolType editType) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.effectType = editType;
        }
    }

    public final class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_view_tool_icon);
            nameView = itemView.findViewById(R.id.text_view_tool_name);
            RelativeLayout rl = itemView.findViewById(R.id.relative_layout_wrapper_tool);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position indexes items directly, so the reported type is the one
                    // at the tapped row's position.
                    selectedIndex = getLayoutPosition();
                    listener.onEffectSelected(((EffectItem) items.get(selectedIndex)).effectType);
                    // Rebinds every row after the listener has run.
                    EffectMenuAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
