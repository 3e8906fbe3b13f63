/*
 * Shows a selectable grid of overlay previews, each made by running one CGE filter configuration
 * over the same source bitmap. onBindViewHolder renders the preview synchronously under the shared
 * GlContextLock and sets the lock and selection marks. A tap stores the row as selectedPosition,
 * applies that configuration to the PhotoEditorActivity's editor view and rebinds all rows, so
 * only one row shows the selected mark.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PrefsHelper;
import app.editor.interfaces.OverlayListener;
import gl.GlContextLock;
import app.inapp.ViewInflater;
import org.wysaid.nativePort.CGEImageHandler;

public final class OverlayAdapter extends RecyclerView.Adapter <OverlayAdapter.OverlayViewHolder>{
    /**
     * Starts at 0, so the first overlay shows as selected before any tap.
     */
    public int selectedPosition = 0;
    public List<String> filterNames;
    public OverlayListener editor;
    public Bitmap sourceBitmap;
    public Context context;


    public final class OverlayViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSelected;
        public ImageView imageView;
        public ImageView downloadIcon;
        public RoundedFrameLayout containerLayout;
        public View lockIcon;
        public View dotView;

        public OverlayViewHolder(final View view) {
            super(view);
            imageView = view.findViewById(R.id.imageViewItem);
            downloadIcon = view.findViewById(R.id.imageViewDownloadIcon);
            ivSelected = view.findViewById(R.id.ivSelected);
            containerLayout = view.findViewById(R.id.refresh_button_container);
            lockIcon = view.findViewById(R.id.img_lock_pro);
            dotView = view.findViewById(R.id.viewDot);



            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getLayoutPosition();
                    ((PhotoEditorActivity) editor).editorView.setFilterEffect(filterNames.get(getAdapterPosition()));
                    OverlayAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }



    /**
     * filters must hold String entries because it is stored as a List<String>. bitmap may be null,
     * which leaves the previews empty.
     */
    public OverlayAdapter(ArrayList filters, OverlayListener editor, Context context, Bitmap bitmap) {
        this.editor = editor;
        this.filterNames = filters;
        this.context = context;
        this.sourceBitmap = bitmap;
    }


    @Override
    public int getItemCount() {
        return filterNames.size();
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_overlay, parent, false);
        return new OverlayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OverlayViewHolder holder, int position) {
        // The lock icon shows only when PrefsHelper.getState() is false and PrefsHelper.idsC
        // contains this position; otherwise it is hidden.
        if (!PrefsHelper.getState()) {
            if (PrefsHelper.idsC.contains(position)) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        int imageMargin = (int) context.getResources().getDimension(R.dimen._6sdp);
        // Padding, scale type and colour filter are reset on each bind because recycled holders
        // may carry settings from an earlier row.
        holder.imageView.setPadding(0, 0, 0, 0);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setColorFilter(null);
        holder.ivSelected.setImageResource(R.drawable.ic_selected);
        final Bitmap bmp = sourceBitmap;
        final String filterCode = filterNames.get(position);
        Bitmap outputBitmap = null;
        // A null or zero-sized bitmap skips rendering, so outputBitmap stays null and the image
        // view is cleared.
        if (bmp != null && bmp.getWidth() > 0 && bmp.getHeight() > 0) {
            // The GL work runs between acquiring and releasing the shared lock. Each bind creates
            // its own CGEImageHandler and releases it before the lock.
            GlContextLock lock = GlContextLock.getInstance();
            lock.acquire();
            CGEImageHandler handler = new CGEImageHandler();
            handler.initWithBitmap(bmp);
            handler.setFilterWithConfig(filterCode);
            handler.processFilters();
            outputBitmap = handler.getResultBitmap();
            handler.release();
            lock.release();
        }

        holder.imageView.setImageBitmap(outputBitmap);

        // The download icon is always hidden in this adapter.
        holder.downloadIcon.setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
    }
}
