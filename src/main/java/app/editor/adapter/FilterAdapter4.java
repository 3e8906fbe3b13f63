/*
 * A RecyclerView adapter for the preset screen's filter row. Binding a row sets its title, lock
 * badge, spacer and selection highlight. Row 0 is a plain "none" icon. Every other row either
 * shows a filter preview rendered by CGE from placeholderBitmap, or shows the placeholder with a
 * download badge. A tap on a row opens billing, downloads the missing assets, or applies the
 * filter to the host. The host must be a PresetActivity, because the click handler casts it. The
 * constructor also registers CGE's image-load callback through a static call.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.PresetLoadCallback;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import ads.BitmapUtils;
import app.assets.FilterCategory;
import app.assets.LabelValue;
import app.dialog.PrefsHelper;
import gl.GlContextLock;
import theme.ThemeSettings;
import app.inapp.ViewInflater;
import app.callback.EditorHost;
import asset.download.FilterOverlayDownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

public final class FilterAdapter4 extends RecyclerView.Adapter {
   /**
    * Cast to PresetActivity on every row tap, so any other EditorHost implementation throws
    * ClassCastException there.
    */
   public EditorHost host;
   public Context context;
   /**
    * Written first in every tap, even one that opens billing or starts a download; rows are
    * redrawn only on the path that actually applies a filter.
    */
   public int selectedPosition = 0;
   /**
    * Updated together with selectedPosition, but only when a filter is applied.
    */
   public int previousPosition = 0;
   public List<FilterCategory> filters;
   /**
    * The picture every preview is rendered from; it is shown as-is when assets are missing, or
    * when it is null or zero-sized.
    */
   public Bitmap placeholderBitmap;

   public FilterAdapter4(ArrayList filters, EditorHost host, Context context, Bitmap bitmap) {
      this.host = host;
      this.context = context;
      this.filters = filters;
      this.placeholderBitmap = bitmap;
      // CGE resolves texture names used in filter configs against the downloaded assets folder
      CGENativeLibrary.setLoadImageCallback(new CGENativeLibrary.LoadImageCallback() {
         @Override
         public Bitmap loadImage(String name, Object arg) {
            try {
               // Texture names resolve to <external files dir>/assets/<name>; a missing file
               // raises an IOException and the callback returns null.
               try (InputStream stream = new FileInputStream(new File(FilterAdapter4.this.context.getExternalFilesDir(null), "assets").getAbsolutePath() + "/" + name)) {
                  return BitmapFactory.decodeStream(stream);
               }
            } catch (IOException ex) {
               return null;
            }
         }

         @Override
         public void loadImageOK(Bitmap bitmap, Object o) {
            // CGE has finished with the decoded texture here, so it is recycled immediately rather
            // than kept.
            bitmap.recycle();
         }
      }, null);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FilterAdapter4.FilterViewHolder(ViewInflater.inflate(parent, R.layout.item_filter, parent, false));
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FilterAdapter4.FilterViewHolder holder = (FilterAdapter4.FilterViewHolder)viewHolder;
      holder.titleView.setText(this.filters.get(position).title);
      // The lock badge shows only while PrefsHelper.getState() is false and the position is listed
      // in idsF.
      if (!PrefsHelper.getState()) {
         if (PrefsHelper.idsF.contains(position)) {
            holder.lockIcon.setVisibility(View.VISIBLE);
         } else {
            holder.lockIcon.setVisibility(View.GONE);
         }
      } else {
         holder.lockIcon.setVisibility(View.GONE);
      }

      // The spacer shows only on entries whose expanded flag is set.
      if (this.filters.get(position).expanded) {
         holder.spaceView.setVisibility(View.VISIBLE);
      } else {
         holder.spaceView.setVisibility(View.GONE);
      }

      // The selected row gets the accent colour; the others follow the dark-mode flag.
      if (this.selectedPosition == position) {
         holder.selectedIcon.setVisibility(View.VISIBLE);
         holder.titleView.setTextColor(this.context.getResources().getColor(R.color.mainColor));
      } else {
         holder.selectedIcon.setVisibility(View.GONE);
         if (ThemeSettings.darkModeEnabled) {
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.iconColor));
         } else {
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.iconColorLight));
         }
      }

      int padding = (int)this.context.getResources().getDimension(R.dimen._6sdp);
      // Row 0 is "no filter". It needs no assets, so it never shows the download badge, and its
      // icon is tinted white in dark mode and black otherwise.
      if (position == 0) {
         holder.thumbnail.setPadding(padding, padding, padding, padding);
         holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
         holder.thumbnail.setImageResource(R.drawable.iv_none);
         if (ThemeSettings.darkModeEnabled) {
            androidx.appcompat.widget.f0_2.i(this.context, R.color.white, holder.thumbnail);
         } else {
            androidx.appcompat.widget.f0_2.i(this.context, R.color.black, holder.thumbnail);
         }

         holder.selectedIcon.setImageResource(R.drawable.background_select);
         holder.thumbnail.setBackgroundResource(R.drawable.background_item);
         holder.downloadIcon.setVisibility(View.GONE);
      } else {
         holder.thumbnail.setPadding(0, 0, 0, 0);
         holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
         // Clears any tint left over from this recycled holder's previous use as row 0.
         holder.thumbnail.setColorFilter(null);
         holder.selectedIcon.setImageResource(R.drawable.background_select);
         // Both assets are loaded only to check they exist; the preview itself comes from the
         // filter's config code applied to placeholderBitmap.
         Bitmap overlayBitmap = BitmapUtils.loadAssetBitmap(this.context, "overlay/" + this.filters.get(position).icon);
         Bitmap filterBitmap = BitmapUtils.loadAssetBitmap(this.context, "filter/" + this.filters.get(position).imageUrl);
         if (overlayBitmap != null && filterBitmap != null) {
            Bitmap source = this.placeholderBitmap;
            String config = this.filters.get(position).code;
            Bitmap preview = source;
            Bitmap result;
            // A null source, or one with zero height or width, skips the GL work, and the
            // thumbnail then gets the unprocessed placeholder.
            if (source != null) {
               preview = source;
               if (source.getHeight() > 0) {
                  preview = source;
                  if (source.getWidth() > 0) {
                     // The lock spans the whole handler lifetime, from init through release, so
                     // other CGE work cannot interleave with this one.
                     GlContextLock lock = GlContextLock.getInstance();
                     lock.acquire();
                     CGEImageHandler handler = new CGEImageHandler();
                     handler.initWithBitmap(source);
                     handler.setFilterWithConfig(config);
                     handler.processFilters();
                     // Every bind renders a new preview bitmap; nothing is cached between binds.
                     result = handler.getResultBitmap();
                     handler.release();
                     lock.release();
                     preview = result;
                  }
               }
            }

            holder.thumbnail.setImageBitmap(preview);
            holder.downloadIcon.setVisibility(View.GONE);
         } else {
            // Missing assets: show the raw placeholder and the badge telling the user a tap will
            // download them.
            holder.thumbnail.setImageBitmap(this.placeholderBitmap);
            holder.downloadIcon.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public final int getItemCount() {
      return this.filters.size();
   }

   public final class FilterViewHolder extends RecyclerView.ViewHolder {
      public RoundedFrameLayout container;
      public ImageView thumbnail;
      public ImageView selectedIcon;
      public ImageView lockIcon;
      public ImageView downloadIcon;
      public TextView titleView;
      public View spaceView;

      public FilterViewHolder(View view) {
         super(view);
         this.thumbnail = (ImageView)view.findViewById(R.id.round_image_view_filter_item);
         RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.relative_layout_wrapper_filter_item);
         this.lockIcon = (ImageView)view.findViewById(R.id.img_lock_pro);
         this.spaceView = view.findViewById(R.id.viewSpace);
         this.downloadIcon = (ImageView)view.findViewById(R.id.imageViewDownloadIcon);
         this.selectedIcon = (ImageView)view.findViewById(R.id.ivSelected);
         this.container = (RoundedFrameLayout)view.findViewById(R.id.refresh_button_container);
         this.titleView = (TextView)view.findViewById(R.id.textViewTitle);
         this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               FilterViewHolder.this.getOuter().selectedPosition = FilterViewHolder.this.getLayoutPosition();
               int position = FilterAdapter4.this.selectedPosition;
               FilterCategory filter = FilterAdapter4.this.filters.get(position);
               PresetActivity activity = (PresetActivity)FilterAdapter4.this.host;
               // The same lock rule as the badge. Request code 13337 marks the billing screen's
               // result for the activity.
               if (!PrefsHelper.getState() && PrefsHelper.idsF.contains(position)) {
                  activity.startActivityForResult(new Intent(activity, BillingActivity.class), 13337);
                  activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
               } else {
                  // Resets the editor to the unfiltered picture before any branch, so the download
                  // path also shows the original while waiting.
                  activity.photoEditorView.setImageSource(activity.currentBitmap);
                  Bitmap overlayBitmap = BitmapUtils.loadAssetBitmap(activity, "overlay/" + filter.icon);
                  Bitmap filterBitmap = BitmapUtils.loadAssetBitmap(activity, "filter/" + filter.imageUrl);
                  // Row 0 never downloads. For example, row 3 with its overlay missing shows the
                  // spinner and fetches the filter and overlay URLs in that order.
                  // PresetLoadCallback then carries the filter and the position 3 forward.
                  if (position != 0 && (overlayBitmap == null || filterBitmap == null)) {
                     // Assets are not on the device yet: download them before applying
                     activity.setProgressVisible(true);
                     (new FilterOverlayDownloadTask(activity.getApplicationContext(), filter.imageUrl, filter.icon, new PresetLoadCallback(activity, filter, position))).execute(new String[]{"https://cdn.editor.example/assets/filter/" + filter.imageUrl, "https://cdn.editor.example/assets/overlay/" + filter.icon});
                  } else {
                     // Records the chosen config code on the activity.
                     activity.defaultFilter = filter.code;
                     // A filter with items applies them through ApplyFiltersTask; a null list
                     // clears the effect with an empty config.
                     List<LabelValue> labels = filter.items;
                     if (labels != null) {
                        activity.new ApplyFiltersTask(labels).execute(new Void[0]);
                     } else {
                        activity.photoEditorView.setFilterEffect("");
                     }
                     // Updates the activity's current filter adapter, which need not be this
                     // instance, then redraws all of its rows.
                     FilterAdapter4 adapter = activity.filterAdapter;
                     adapter.selectedPosition = position;
                     adapter.previousPosition = position;
                     adapter.notifyDataSetChanged();
                  }
               }
            }
         });
         this.selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               // Tapping the check icon only moves the index; it neither applies a filter nor
               // redraws rows.
               FilterViewHolder.this.getOuter().selectedPosition = FilterViewHolder.this.getLayoutPosition();
            }
         });
      }

      /**
       * Lets the click listeners reach the enclosing adapter's fields.
       */
      final FilterAdapter4 getOuter() {
         return FilterAdapter4.this;
      }
   }
}
