/*
 * Backs a RecyclerView of ten fixed editing tools, each shown as an icon and a label whose color
 * follows the model's active flag. The constructor fills the list in display order, and
 * onBindViewHolder colors and fills each row from it. A tap on a row's wrapper stores its position
 * in selectedPosition, reports that tool's ToolType to the listener and rebinds every row.
 * setTools swaps in a new list and redraws.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.ToolModel;

import app.inapp.ViewInflater;
import app.listeners.ErrorAndEventHandler;
import app.resources.ColorResources;
import tools.ToolType;

import java.util.ArrayList;
import java.util.List;

public final class ToolAdapter3 extends RecyclerView.Adapter {
   /**
    * Receives the ToolType of each tapped row; it is assigned from the constructor's handler
    * argument, so that handler type must also be a ToolListener.
    */
   public ToolListener listener;
   public List<ToolModel> tools = new ArrayList<>();
   /**
    * Index of the last tapped row, starting at the first tool; the click code writes it and then
    * reads it straight back to pick the tool it reports.
    */
   public int selectedPosition = 0;
   public Context context;

   public ToolAdapter3(ErrorAndEventHandler listener, Context context) {
      this.listener = listener;
      // All ten defaults are created with active false, so until setTools supplies other models
      // every label is drawn in the hard-coded inactive color.
      this.tools.add(new ToolModel(R.string.template, R.drawable.ic_template_round_not, ToolType.TEMPLATENOT, false));
      this.tools.add(new ToolModel(R.string.person, R.drawable.baseline_person_add_not, ToolType.ADDMORENOT, false));
      this.tools.add(new ToolModel(R.string.change, R.drawable.ic_photo_not, ToolType.REPLACENOT, false));
      this.tools.add(new ToolModel(R.string.delete, R.drawable.ic_delete_not, ToolType.DELETENOT, false));
      this.tools.add(new ToolModel(R.string.filter, R.drawable.ic_filter_not, ToolType.FILTERNOT, false));
      this.tools.add(new ToolModel(R.string.adjust, R.drawable.ic_set_not, ToolType.ADJUSTNOT, false));
      this.tools.add(new ToolModel(R.string.flip, R.drawable.ic_flip_not, ToolType.FLIPNOT, false));
      this.tools.add(new ToolModel(R.string.up, R.drawable.move_up_layer_inactive, ToolType.UP, false));
      this.tools.add(new ToolModel(R.string.down, R.drawable.move_down_layer_inactive, ToolType.DOWN, false));
      this.tools.add(new ToolModel(R.string.save_sticker, R.drawable.sticker__save_not, ToolType.STICKERNOT, false));
      this.context = context;
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ToolAdapter3.ToolViewHolder(ViewInflater.inflate(parent, R.layout.item_tools_new, parent, false));
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ToolAdapter3.ToolViewHolder holder = (ToolAdapter3.ToolViewHolder)viewHolder;
      ToolModel tools = this.tools.get(position);
      if (!tools.active) {
         holder.nameText.setTextColor(Color.parseColor("#72867E7E"));
      } else {
         // Active labels use the color behind the theme's colorWhite attribute: the attribute is
         // resolved, following references, to a resource id, which ColorResolver turns into a
         // color int.
         TypedValue value = new TypedValue();
         this.context.getTheme().resolveAttribute(R.attr.colorWhite, value, true);
         Context context = this.context;
         int resourceId = value.resourceId;
         int color = ColorResources.ColorResolver.getColor(context, resourceId);
         holder.nameText.setTextColor(color);
      }

      // Text and icon are set on every bind because recycled holders still show the previous row's
      // values.
      holder.nameText.setText(tools.toolName);
      holder.icon.setImageResource(tools.toolIcon);
   }

   @Override
   public final int getItemCount() {
      return this.tools.size();
   }

   /**
    * Keeps the caller's list object itself, not a copy, so later changes to it appear on the next
    * bind; notifyDataSetChanged then rebinds every row.
    */
   public final void setTools(ArrayList tools) {
      this.tools = tools;
      this.notifyDataSetChanged();
   }

   public final class ToolViewHolder extends RecyclerView.ViewHolder {
      public ImageView icon;
      public TextView nameText;

      public ToolViewHolder(View view) {
         super(view);
         this.icon = (ImageView)view.findViewById(R.id.image_view_tool_icon);
         this.nameText = (TextView)view.findViewById(R.id.text_view_tool_name);
         ((RelativeLayout)view.findViewById(R.id.relative_layout_wrapper_tool)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               // getLayoutPosition returns NO_POSITION when the holder has no current layout
               // position, such as during removal; such taps are dropped instead of indexing the
               // list with -1.
               int position = ToolViewHolder.this.getLayoutPosition();
               if (position == RecyclerView.NO_POSITION) {
                  return;
               }
               ToolViewHolder.this.getOuter().selectedPosition = position;
               // With the default list, tapping the third row sets selectedPosition to 2 and
               // reports REPLACENOT.
               ToolAdapter3.this.listener.onToolSelected(ToolAdapter3.this.tools.get(ToolAdapter3.this.selectedPosition).toolType);
               ToolAdapter3.this.notifyDataSetChanged();
            }
         });
      }

      /**
       * Returns the enclosing adapter, the same instance as ToolAdapter3.this.
       */
      final ToolAdapter3 getOuter() {
         return ToolAdapter3.this;
      }
   }

   /**
    * The only call made to it here passes the tapped tool's type.
    */
   public interface ToolListener {
      void onToolSelected(ToolType toolType);
   }
}
