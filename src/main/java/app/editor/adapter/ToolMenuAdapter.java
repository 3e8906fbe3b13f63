/*
 * Lists five body tools and, when one is tapped, creates that tool in the BodyActivity passed as
 * the listener. The constructor fixes the items and their order, and binding sets only each row's
 * label and icon. A tap records the row in selectedIndex, flags the activity as having an active
 * tool and logs an event. It then shows the activity's tool container, stores a new tool built
 * from the activity's source bitmap in currentTool and rebinds every row.
 */
package app.editor.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BodyActivity;

import java.util.ArrayList;

import app.body.height.HeightTool;
import app.body.tools.EnhanceTool;
import app.body.tools.HipsTool;
import app.body.tools.RefineTool;
import app.body.tools.WaistTool;
import tools.ToolType;
import app.inapp.ViewInflater;

public final class ToolMenuAdapter extends RecyclerView.Adapter {
    public ToolMenuListener listener;
    /**
     * Raw list holding ToolItem objects, always five, in the order refine, enhance, height, waist,
     * hips; the click handler reads entries by row position.
     */
    public ArrayList items = new ArrayList<ToolItem>();
    public int selectedIndex = 0;

    public ToolMenuAdapter(ToolMenuListener listener)
    {
        this.listener = listener;
        items.add(new ToolItem(R.string.refine, R.drawable.main_menu_icon_refine, ToolType.REFINE));
        items.add(new ToolItem(R.string.enhance, R.drawable.enhance_big, ToolType.ENHANCE));
        items.add(new ToolItem(R.string.height, R.drawable.main_menu_icon_height, ToolType.HEIGHT));
        items.add(new ToolItem(R.string.waist, R.drawable.main_menu_icon_waist, ToolType.WAIST));
        items.add(new ToolItem(R.string.hips, R.drawable.main_menu_icon_hips, ToolType.HIPS));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_tools, parent, false);
        ToolMenuAdapter.ToolViewHolder viewHolder = new ToolViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        ToolItem item = (ToolItem) items.get(position);
        toolViewHolder.nameView.setText(item.labelRes);
        toolViewHolder.iconView.setImageResource(item.iconRes);
    }

    /**
     * Pairs a label string and an icon drawable with the ToolType whose ordinal selects the tool
     * in the click handler.
     */
    public final class ToolItem
    {
        public int labelRes;
        public int iconRes;
        public ToolType toolType;

        public ToolItem(int labelRes, int iconRes, ToolType toolType) {
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.toolType = toolType;
        }
    }

    /**
     * Looks up the icon and label views once and attaches the tap handler to the row's wrapper
     * layout.
     */
    public final class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public ToolViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_view_tool_icon);
            nameView = itemView.findViewById(R.id.text_view_tool_name);
            RelativeLayout rl = itemView.findViewById(R.id.relative_layout_wrapper_tool);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned when the row is no longer laid out, for example
                    // while it is being removed. Indexing items with it would throw, so the tap is
                    // ignored.
                    if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = getLayoutPosition();
                    ToolType toolType = ((ToolItem) items.get(selectedIndex)).toolType;
                    // The listener must be a BodyActivity. The flag and the log call happen before
                    // the switch, so they apply even if no case matches.
                    BodyActivity activity = (BodyActivity) listener;
                    activity.isToolActive = true;
                    activity.logEvent("Tool - open");
                    // ordinals of the body tools, in the order of the menu items
                    switch (toolType.ordinal()) {
                        // Each case makes the tool container visible and replaces currentTool with
                        // a new tool built on activity.sourceBitmap, the activity and the
                        // container. An ordinal outside 40 to 44 leaves both untouched.
                        case 40: {
                            activity.toolContainer.setVisibility(View.VISIBLE);
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.currentTool = new RefineTool(bitmap, activity, activity.toolContainer);
                            break;
                        }
                        case 41: {
                            activity.toolContainer.setVisibility(View.VISIBLE);
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.currentTool = new EnhanceTool(bitmap, activity, activity.toolContainer);
                            break;
                        }
                        case 42: {
                            activity.toolContainer.setVisibility(View.VISIBLE);
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.currentTool = new HeightTool(bitmap, activity, activity.toolContainer);
                            break;
                        }
                        case 43: {
                            activity.toolContainer.setVisibility(View.VISIBLE);
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.currentTool = new WaistTool(bitmap, activity, activity.toolContainer);
                            break;
                        }
                        case 44: {
                            activity.toolContainer.setVisibility(View.VISIBLE);
                            Bitmap bitmap = activity.sourceBitmap;
                            activity.currentTool = new HipsTool(bitmap, activity, activity.toolContainer);
                            break;
                        }
                        default:
                            break;
                    }
                    // Rebinds all rows once the tool has been created.
                    ToolMenuAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Declares no methods; it only types the object that is cast to BodyActivity on tap.
     */
    public interface ToolMenuListener
    {
    }
}
