/*
 * Lists the editor's twelve tools, each row showing a name and an icon from resource ids and
 * standing for one ToolType. The constructor fixes the order of the tools, and a row's position is
 * mapped back to its ToolType through that list when tapped. A tap records selectedIndex, tells
 * the ToolSelectListener which tool was chosen, and then rebinds all rows.
 */
package app.editor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import tools.ToolType;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;

public final class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ToolSelectListener listener;
    /**
     * Tools in display order; a row's position indexes straight into this list on click.
     */
    public ArrayList tools;

    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        class ToolClickListener implements View.OnClickListener {
            ToolClickListener() {
            }

            @Override
            public void onClick(View view) {
                // A tap that arrives while the row has no layout position, such as during a layout
                // change, is ignored instead of indexing the list with -1.
                if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ToolAdapter.this.selectedIndex = getLayoutPosition();
                ToolAdapter.this.listener.onToolSelected2(((ToolItem) ToolAdapter.this.tools.get(ToolAdapter.this.selectedIndex)).tool);
                // The listener is told first; binding does not read selectedIndex, so this refresh
                // only resets each row's text and icon.
                ToolAdapter.this.notifyDataSetChanged();
            }
        }

        public ToolViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.image_view_tool_icon);
            this.nameText = view.findViewById(R.id.text_view_tool_name);
            ((RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new ToolClickListener());
        }
    }

    public interface ToolSelectListener {
        void onToolSelected2(ToolType toolType2);
    }

    public final class ToolItem {
        public int iconRes;
        /**
         * The string resource for the label; binding passes it to setText as a resource id.
         */
        public int nameRes;
        public ToolType tool;

        /**
         * The argument order is name resource, icon resource, then tool type.
         */
        public ToolItem(int i, int i2, ToolType toolType) {
            this.nameRes = i;
            this.iconRes = i2;
            this.tool = toolType;
        }
    }

    /**
     * Starts at 0, the crop tool, until a row is tapped.
     */
    public int selectedIndex = 0;


    public ToolAdapter(ToolSelectListener toolSelectListener) {
        this.tools = new ArrayList();
        this.listener = toolSelectListener;
        this.tools.add(new ToolItem(R.string.crop, R.drawable.ic_crop, ToolType.CROP));
        this.tools.add(new ToolItem(R.string.filter, R.drawable.ic_filter, ToolType.FILTER));
        this.tools.add(new ToolItem(R.string.adjust, R.drawable.ic_set, ToolType.ADJUST));
        this.tools.add(new ToolItem(R.string.Effect, R.drawable.ic_effect, ToolType.E_TOOLS));
        this.tools.add(new ToolItem(R.string.hsl, R.drawable.ic_colored, ToolType.HSL));
        this.tools.add(new ToolItem(R.string.sticker, R.drawable.ic_sticker, ToolType.STICKER));
        this.tools.add(new ToolItem(R.string.text, R.drawable.ic_text, ToolType.TEXT));
        this.tools.add(new ToolItem(R.string.ratio, R.drawable.ic_ratio, ToolType.RATIO));
        this.tools.add(new ToolItem(R.string.paint, R.drawable.ic_paint, ToolType.DRAW));
        this.tools.add(new ToolItem(R.string.mirror, R.drawable.ic_mirror, ToolType.MIRROR));
        this.tools.add(new ToolItem(R.string.square, R.drawable.ic_square, ToolType.SQUARE));
        // The presets row maps to IMAGE_BLEND_V2, not to a type with its own name.
        this.tools.add(new ToolItem(R.string.presets, R.drawable.home_icon_bw_presets, ToolType.IMAGE_BLEND_V2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row uses the item_tools layout.
        return new ToolViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_tools, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ToolViewHolder toolViewHolder = (ToolViewHolder) viewHolder;
        ToolItem toolItem = (ToolItem) this.tools.get(i);
        toolViewHolder.nameText.setText(toolItem.nameRes);
        toolViewHolder.icon.setImageResource(toolItem.iconRes);
    }

    @Override
    public final int getItemCount() {
        return this.tools.size();
    }
}
