package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import theme.ThemeSettings;
import tool.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists editing tools with an icon and title, highlighting the tool at selectedPosition. A tap
 * moves the highlight, rebinds only the old and new rows, and reports the new position to
 * ToolSelectListener.
 */
public final class ToolsAdapter extends RecyclerView.Adapter {
    public Context context;
    public ToolSelectListener listener;
    public List<ToolItem> tools;
    /**
     * Starts at 0, so the first tool is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public ToolsAdapter(Context context, ArrayList<ToolItem> toolItems) {
        new ArrayList();
        this.tools = toolItems;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ToolViewHolder toolViewHolder = new ToolViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_tools, parent, false));
        return toolViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        // The selected row uses mainColor for both text and icon. Other rows pick iconColor in
        // dark mode or iconColorLight otherwise, so a recycled row is always recolored.
        if (this.selectedPosition == position) {
            toolViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.mainColor));
            androidx.appcompat.widget.f0_2.i(context, R.color.mainColor, toolViewHolder.iconView);
        } else if (ThemeSettings.darkModeEnabled) {
            toolViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.iconColor));
            androidx.appcompat.widget.f0_2.i(context, R.color.iconColor, toolViewHolder.iconView);
        } else {
            toolViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.iconColorLight));
            androidx.appcompat.widget.f0_2.i(context, R.color.iconColorLight, toolViewHolder.iconView);
        }
        ToolItem toolItem = (ToolItem) this.tools.get(position);
        toolViewHolder.nameText.setText(toolItem.title);
        toolViewHolder.iconView.setImageResource(toolItem.iconRes);
    }

    @Override
    public final int getItemCount() {
        return tools.size();
    }

    /**
     * Receives the adapter position of the tapped tool. The field holding it is not set by the
     * constructor and must be assigned before the first tap.
     */
    public interface ToolSelectListener {
        void onToolSelected(int i);
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView nameText;

        public ToolViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.image_view_tool_icon);
            this.nameText = view.findViewById(R.id.text_view_tool_name);
            RelativeLayout wrapper = view.findViewById(R.id.relative_layout_wrapper_tool);
            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Saves the old position first so that row can be rebound without its highlight. For
            // example, moving from 0 to 3 rebinds rows 0 and 3 only.
            int prev = ToolsAdapter.this.selectedPosition;
            ToolsAdapter.this.selectedPosition = getAdapterPosition();
            ToolsAdapter.this.notifyItemChanged(prev);
            ToolsAdapter.this.notifyItemChanged(ToolsAdapter.this.selectedPosition);
            // The listener is called without a null check, so a tap before it is assigned throws
            // NullPointerException.
            ToolsAdapter.this.listener.onToolSelected(getAdapterPosition());
        }
    }
}
