/*
 * Lists six photo editing tools (change, filter, adjust, HSL, sticker and text), each shown with a
 * label and an icon in the item_tools layout. A click on a row's wrapper stores its position in
 * selectedIndex, hands that row's ToolType to the EditToolListener through onEditToolSelected and
 * then rebinds all rows. It works like DrawToolsAdapter but reports through its own listener
 * interface.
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

public final class EditToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();
    public EditToolListener listener;
    /**
     * Row last clicked; it is 0, the GALLERY entry, until the first click.
     */
    public int selectedIndex = 0;

    public final class EditToolItem {
        public int iconResId;
        public ToolType tool;
        public int textResId;

        /**
         * textResId and iconResId go straight to setText and setImageResource, so they must name a
         * string and a drawable.
         */
        public EditToolItem(int textResId, int iconResId, ToolType toolType) {
            this.textResId = textResId;
            this.iconResId = iconResId;
            this.tool = toolType;
        }
    }

    public final class EditToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public EditToolViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.image_view_tool_icon);
            this.nameView = view.findViewById(R.id.text_view_tool_name);
            ((RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is stored first and then used as the index into items, so the
                    // tool reported is the one at the clicked row.
                    EditToolsAdapter.this.selectedIndex = EditToolViewHolder.this.getLayoutPosition();
                    EditToolsAdapter editToolsAdapter = EditToolsAdapter.this;
                    editToolsAdapter.listener.onEditToolSelected(((EditToolItem) editToolsAdapter.items.get(editToolsAdapter.selectedIndex)).tool);
                    EditToolsAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public interface EditToolListener {
        void onEditToolSelected(ToolType toolType);
    }

    public EditToolsAdapter(EditToolListener editToolListener) {
        this.listener = editToolListener;
        // Row order follows these calls: GALLERY at 0, then FILTER, ADJUST, HSL and STICKER, with
        // TEXT at 5.
        this.items.add(new EditToolItem(R.string.change, R.drawable.ic_photo, ToolType.GALLERY));
        this.items.add(new EditToolItem(R.string.filter, R.drawable.ic_filter, ToolType.FILTER));
        this.items.add(new EditToolItem(R.string.adjust, R.drawable.ic_set, ToolType.ADJUST));
        this.items.add(new EditToolItem(R.string.hsl, R.drawable.ic_colored, ToolType.HSL));
        this.items.add(new EditToolItem(R.string.sticker, R.drawable.ic_sticker, ToolType.STICKER));
        this.items.add(new EditToolItem(R.string.text, R.drawable.ic_text, ToolType.TEXT));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new EditToolViewHolder(ViewInflater.inflate(view, R.layout.item_tools, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Each bind sets the text and icon from the item, so a recycled holder always shows its
        // current row.
        EditToolViewHolder editToolViewHolder = (EditToolViewHolder) holder;
        EditToolItem editToolItem = (EditToolItem) this.items.get(i);
        editToolViewHolder.nameView.setText(editToolItem.textResId);
        editToolViewHolder.iconView.setImageResource(editToolItem.iconResId);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
