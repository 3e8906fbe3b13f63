/*
 * Shows the magic-brush catalogue as rows of thumbnails and lets the user pick one for the drawing
 * view. The brush list is a static field shared by every adapter instance, and loadBrushItems
 * fills it from groups of drawable ids when it is empty; the constructor triggers that load. Each
 * bind gives the row at selectedIndex a mainColor border and every other row a transparent one. A
 * tap stores the row position, hands that brush to the PhotoEditorActivity's brush drawing view,
 * and rebinds every row so the highlight moves.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.IconGroupBuilder;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import app.editor.fragments.SquareFragment.EditorHost;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.MagicBrush;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class BrushResourceAdapter extends RecyclerView.Adapter {
   /**
    * Static, so a list built once is kept across adapter instances for the life of the process;
    * rows index it directly by position, so its order is the display order.
    */
   public static List<MagicBrush> brushItems = new ArrayList();
   public Context context;
   public EditorHost host;
   /**
    * Row position of the highlighted brush; it starts at 0, so the first brush is bordered before
    * any tap.
    */
   public int selectedIndex = 0;

   public BrushResourceAdapter(Context context, EditorHost host) {
      this.context = context;
      this.host = host;
      // Reassigns the static field to what loadBrushItems returns, which is that same list whether
      // it was already filled or has just been filled.
      brushItems = loadBrushItems(context);
   }

   /**
    * Returns the shared list unchanged when it already holds items, so the groups below are
    * appended only when it is empty; otherwise it appends them to that same list and returns it.
    */
   public static List<MagicBrush> loadBrushItems(Context context) {
      List<MagicBrush> cached = brushItems;
      if (cached != null && !cached.isEmpty()) {
         return brushItems;
      }

      // Collects the frame ids of one group; each IconGroupBuilder.build call takes the group's
      // icon id, these ids, the context and the shared list, and the next group's ids are added to
      // the list it returns.
      List ids = new ArrayList();
      ids.add(R.drawable.abs_1);
      ids.add(R.drawable.abs_2);
      ids.add(R.drawable.abs_3);
      ids.add(R.drawable.abs_4);
      ids.add(R.drawable.abs_5);
      ids.add(R.drawable.abs_6);
      ids = IconGroupBuilder.build(R.drawable.abs_icon, ids, context, brushItems);
      ids.add(R.drawable.aut_1);
      ids.add(R.drawable.aut_2);
      ids.add(R.drawable.aut_3);
      ids.add(R.drawable.aut_4);
      ids.add(R.drawable.aut_5);
      ids.add(R.drawable.aut_6);
      ids = IconGroupBuilder.build(R.drawable.aut_icon, ids, context, brushItems);
      ids.add(R.drawable.bbl_1);
      ids.add(R.drawable.bbl_2);
      ids.add(R.drawable.bbl_3);
      ids.add(R.drawable.bbl_4);
      ids.add(R.drawable.bbl_5);
      ids = IconGroupBuilder.build(R.drawable.bbl_icon, ids, context, brushItems);
      ids.add(R.drawable.cfe_1);
      ids.add(R.drawable.cfe_2);
      ids.add(R.drawable.cfe_3);
      ids.add(R.drawable.cfe_4);
      ids.add(R.drawable.cfe_5);
      ids = IconGroupBuilder.build(R.drawable.cfe_icon, ids, context, brushItems);
      ids.add(R.drawable.chs_1);
      ids.add(R.drawable.chs_2);
      ids.add(R.drawable.chs_3);
      ids = IconGroupBuilder.build(R.drawable.chs_icon, ids, context, brushItems);
      ids.add(R.drawable.clr_1);
      ids.add(R.drawable.clr_2);
      ids.add(R.drawable.clr_3);
      ids.add(R.drawable.clr_4);
      ids = IconGroupBuilder.build(R.drawable.clr_icon, ids, context, brushItems);
      ids.add(R.drawable.dsy_1);
      ids.add(R.drawable.dsy_2);
      ids.add(R.drawable.dsy_3);
      ids.add(R.drawable.dsy_4);
      ids = IconGroupBuilder.build(R.drawable.dsy_icon, ids, context, brushItems);
      ids.add(R.drawable.fea_1);
      ids.add(R.drawable.fea_2);
      ids.add(R.drawable.fea_3);
      ids.add(R.drawable.fea_4);
      ids.add(R.drawable.fea_5);
      ids.add(R.drawable.fea_6);
      ids.add(R.drawable.fea_7);
      ids = IconGroupBuilder.build(R.drawable.fea_icon, ids, context, brushItems);
      ids.add(R.drawable.fir_1);
      ids.add(R.drawable.fir_2);
      ids.add(R.drawable.fir_3);
      ids.add(R.drawable.fir_4);
      ids = IconGroupBuilder.build(R.drawable.fir_icon, ids, context, brushItems);
      ids.add(R.drawable.fly_1);
      ids.add(R.drawable.fly_2);
      ids.add(R.drawable.fly_3);
      ids.add(R.drawable.fly_4);
      ids.add(R.drawable.fly_5);
      ids = IconGroupBuilder.build(R.drawable.fly_icon, ids, context, brushItems);
      ids.add(R.drawable.fre_1);
      ids.add(R.drawable.fre_2);
      ids.add(R.drawable.fre_3);
      ids.add(R.drawable.fre_4);
      ids.add(R.drawable.fre_5);
      ids = IconGroupBuilder.build(R.drawable.fre_icon, ids, context, brushItems);
      ids.add(R.drawable.geo_1);
      ids.add(R.drawable.geo_2);
      ids.add(R.drawable.geo_3);
      ids.add(R.drawable.geo_4);
      ids.add(R.drawable.geo_5);
      ids = IconGroupBuilder.build(R.drawable.geo_icon, ids, context, brushItems);
      ids.add(R.drawable.gft_1);
      ids.add(R.drawable.gft_2);
      ids.add(R.drawable.gft_3);
      ids.add(R.drawable.gft_4);
      ids.add(R.drawable.gft_5);
      ids = IconGroupBuilder.build(R.drawable.gft_icon, ids, context, brushItems);
      ids.add(R.drawable.glt_1);
      ids.add(R.drawable.glt_2);
      ids.add(R.drawable.glt_3);
      ids.add(R.drawable.glt_4);
      ids.add(R.drawable.glt_5);
      ids = IconGroupBuilder.build(R.drawable.glt_icon, ids, context, brushItems);
      ids.add(R.drawable.gvg_1);
      ids.add(R.drawable.gvg_2);
      ids.add(R.drawable.gvg_3);
      ids.add(R.drawable.gvg_4);
      ids.add(R.drawable.gvg_5);
      ids = IconGroupBuilder.build(R.drawable.gvg_icon, ids, context, brushItems);
      ids.add(R.drawable.hln_1);
      ids.add(R.drawable.hln_2);
      ids.add(R.drawable.hln_3);
      ids = IconGroupBuilder.build(R.drawable.hln_icon, ids, context, brushItems);
      ids.add(R.drawable.hlw_1);
      ids.add(R.drawable.hlw_2);
      ids.add(R.drawable.hlw_3);
      ids = IconGroupBuilder.build(R.drawable.hlw_icon, ids, context, brushItems);
      ids.add(R.drawable.hrt_1);
      ids.add(R.drawable.hrt_2);
      ids.add(R.drawable.hrt_3);
      ids.add(R.drawable.hrt_4);
      ids.add(R.drawable.hrt_5);
      ids.add(R.drawable.hrt_6);
      ids = IconGroupBuilder.build(R.drawable.hrt_icon, ids, context, brushItems);
      ids.add(R.drawable.lte_1);
      ids.add(R.drawable.lte_2);
      ids.add(R.drawable.lte_3);
      ids.add(R.drawable.lte_4);
      ids.add(R.drawable.lte_5);
      ids = IconGroupBuilder.build(R.drawable.lte_icon, ids, context, brushItems);
      ids.add(R.drawable.ngt_1);
      ids.add(R.drawable.ngt_2);
      ids.add(R.drawable.ngt_3);
      ids.add(R.drawable.ngt_4);
      ids = IconGroupBuilder.build(R.drawable.ngt_icon, ids, context, brushItems);
      ids.add(R.drawable.pkn_1);
      ids.add(R.drawable.pkn_2);
      ids.add(R.drawable.pkn_3);
      ids.add(R.drawable.pkn_4);
      ids.add(R.drawable.pkn_5);
      ids = IconGroupBuilder.build(R.drawable.pkn_icon, ids, context, brushItems);
      ids.add(R.drawable.shy_1);
      ids.add(R.drawable.shy_2);
      ids.add(R.drawable.shy_3);
      ids.add(R.drawable.shy_4);
      ids = IconGroupBuilder.build(R.drawable.shy_icon, ids, context, brushItems);
      ids.add(R.drawable.stf_1);
      ids.add(R.drawable.stf_2);
      ids.add(R.drawable.stf_3);
      ids.add(R.drawable.stf_4);
      ids.add(R.drawable.stf_5);
      ids.add(R.drawable.stf_6);
      ids.add(R.drawable.stf_7);
      ids = IconGroupBuilder.build(R.drawable.stf_icon, ids, context, brushItems);
      ids.add(R.drawable.str_1);
      ids.add(R.drawable.str_2);
      ids.add(R.drawable.str_3);
      ids.add(R.drawable.str_4);
      ids.add(R.drawable.str_5);
      // The last group is added directly as a MagicBrush built from its icon id and frame ids
      // rather than through IconGroupBuilder, so ids is not reassigned afterwards.
      brushItems.add(new MagicBrush(R.drawable.str_icon, ids, context));
      return brushItems;
   }

   /**
    * Sets the thumbnail to the brush's iconResId, then picks the border for all three frames:
    * mainColor when position equals selectedIndex, transparent otherwise; with selectedIndex 2,
    * row 2 gets mainColor and rows 0, 1 and 3 get transparent.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BrushResourceAdapter.ResourceViewHolder resourceHolder = (BrushResourceAdapter.ResourceViewHolder)holder;
      resourceHolder.thumbnail.setImageResource(brushItems.get(position).iconResId);
      if (this.selectedIndex == position) {
         RoundedFrameLayout frame = resourceHolder.itemFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, frame);
         frame = resourceHolder.pickerFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, frame);
         frame = resourceHolder.noneFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.mainColor, frame);
      } else {
         RoundedFrameLayout frame = resourceHolder.itemFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, frame);
         frame = resourceHolder.pickerFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, frame);
         frame = resourceHolder.noneFrame;
         InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, frame);
      }

      // Every visibility, padding and scale type is set on each bind because holders are recycled,
      // and this adapter never shows the none frame, picker frame, dot or lock icon of the
      // item_resource layout; only the item frame stays visible.
      resourceHolder.noneFrame.setVisibility(View.GONE);
      resourceHolder.pickerFrame.setVisibility(View.GONE);
      resourceHolder.itemFrame.setVisibility(View.VISIBLE);
      resourceHolder.dotView.setVisibility(View.GONE);
      resourceHolder.lockIcon.setVisibility(View.GONE);
      // Zero padding with FIT_XY stretches the icon to fill the thumbnail view exactly, whatever
      // its aspect ratio.
      resourceHolder.thumbnail.setPadding(0, 0, 0, 0);
      resourceHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new BrushResourceAdapter.ResourceViewHolder(ViewInflater.inflate(parent, R.layout.item_resource, parent, false));
   }

   /**
    * The count comes straight from the shared static list, so any change to that list must be
    * followed by a notify call on this adapter.
    */
   @Override
   public final int getItemCount() {
      return brushItems.size();
   }

   /**
    * Looks up the row's views once at creation and installs the click listener here, so each row
    * keeps it for as long as the holder lives.
    */
   public final class ResourceViewHolder extends RecyclerView.ViewHolder {
      public View colorView;
      public View dotView;
      public View dotView2;
      public ImageView thumbnail;
      public View lockIcon;
      public RoundedFrameLayout itemFrame;
      public RoundedFrameLayout noneFrame;
      public RoundedFrameLayout pickerFrame;

      /**
       * Gives the click listener a handle to the enclosing adapter so it can write selectedIndex.
       */
      final BrushResourceAdapter getOuter() {
         return BrushResourceAdapter.this;
      }

      public ResourceViewHolder(View itemView) {
         super(itemView);
         this.thumbnail = itemView.findViewById(R.id.ivItem);
         ImageView secondImage = itemView.findViewById(R.id.ivItem2);
         ImageView noneImage = itemView.findViewById(R.id.ivNone);
         ImageView pickerImage = itemView.findViewById(R.id.ivPicker);
         this.itemFrame = (RoundedFrameLayout)itemView.findViewById(R.id.rfItem);
         this.pickerFrame = (RoundedFrameLayout)itemView.findViewById(R.id.rfPicker);
         this.noneFrame = (RoundedFrameLayout)itemView.findViewById(R.id.rfNone);
         this.lockIcon = itemView.findViewById(R.id.img_lock_pro);
         this.dotView = itemView.findViewById(R.id.viewDot);
         this.dotView2 = itemView.findViewById(R.id.viewDot2);
         this.colorView = itemView.findViewById(R.id.vColor);
         itemView.setTag(itemView);
         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // getLayoutPosition is read at tap time rather than at creation because the same
               // holder moves between positions as rows are recycled.
               ResourceViewHolder.this.getOuter().selectedIndex = ResourceViewHolder.this.getLayoutPosition();
               // host must be a PhotoEditorActivity, since it is cast to that class below to reach
               // editorController's brush drawing view; any other EditorHost makes the tap throw
               // ClassCastException.
               EditorHost editorHost = BrushResourceAdapter.this.host;
               MagicBrush brush = BrushResourceAdapter.brushItems.get(BrushResourceAdapter.this.selectedIndex);
               ((PhotoEditorActivity)editorHost).editorController.brushDrawingView.setCurrentMagicBrush(brush);
               // Rebinds every row rather than only the old and new ones, which also clears the
               // border on the previously selected row; tapping row 3 after row 0 turns row 0
               // transparent and row 3 mainColor.
               BrushResourceAdapter.this.notifyDataSetChanged();
            }
         });
      }
   }
}
