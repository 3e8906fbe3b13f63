/*
 * Offers three drawing tools (mosaic, paint and magic) as a row of icons with labels. Each
 * ToolItem pairs a label string resource, an icon drawable resource and a ToolType. A click on a
 * row's wrapper stores the row in selectedIndex, passes that row's tool to the ToolSelectListener
 * and then rebinds every row.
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

public final class DrawToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public ToolSelectListener listener;
    /**
     * Row last clicked; it starts at 0, the mosaic entry.
     */
    public int selectedIndex = 0;

    public final class ToolItem {
        public int iconResId;
        public ToolType tool;
        public int textResId;

        public ToolItem(int textResId, int iconResId, ToolType toolType) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.tool = toolType;
        }
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public ToolViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.image_view_tool_icon);
            this.nameView = view.findViewById(R.id.text_view_tool_name);
            ((RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // getLayoutPosition gives the row as it is currently laid out, and the item is
                    // then read at the stored index.
                    DrawToolsAdapter.this.selectedIndex = ToolViewHolder.this.getLayoutPosition();
                    DrawToolsAdapter drawToolsAdapter = DrawToolsAdapter.this;
                    // Passes only the ToolType, not the row index or the ToolItem.
                    drawToolsAdapter.listener.onToolSelected2(((ToolItem) drawToolsAdapter.items.get(drawToolsAdapter.selectedIndex)).tool);
                    DrawToolsAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public interface ToolSelectListener {
        void onToolSelected2(ToolType toolType);
    }

    public DrawToolsAdapter(ToolSelectListener toolSelectListener) {
        this.listener = toolSelectListener;
        // List order is display order: row 0 is mosaic, 1 is paint and 2 is magic, and the index
        // stored on a click maps back to this order.
        this.items.add(new ToolItem(R.string.mosaic, R.drawable.ic_mosaic, ToolType.MOSAIC));
        this.items.add(new ToolItem(R.string.paint, R.drawable.ic_drawing, ToolType.PAINT));
        this.items.add(new ToolItem(R.string.magic, R.drawable.ic_magic_paint, ToolType.MAGIC));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new ToolViewHolder(ViewInflater.inflate(view, R.layout.item_tools, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        // Binding sets only the label and icon from the item's resource ids, using the same
        // item_tools layout as EditToolsAdapter and EffectToolAdapter.
        ToolItem toolItem = (ToolItem) this.items.get(i);
        toolViewHolder.nameView.setText(toolItem.textResId);
        toolViewHolder.iconView.setImageResource(toolItem.iconResId);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
