/*
 * Shows a row of thumbnails drawn from drawable resource ids and reports which one the user picks.
 * Binding loads each resource through Glide and outlines the row at selectedIndex. A tap stores
 * the row position as the new selection, rebinds every row so the outline moves, and passes the
 * index to the listener. The listener has to be assigned before the first tap.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.InAppUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class ResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Drawable resource ids, one per row; the array's length sets the item count, and a null entry
     * would fail when unboxed during binding.
     */
    public Integer[] resourceIds;
    public Context context;
    public ResourceClickListener listener;
    /**
     * Starts at 0, so the first thumbnail is outlined before any tap.
     */
    public int selectedIndex = 0;

    public ResourceAdapter(Context context, Integer[] iArr) {
        this.context = context;
        this.resourceIds = iArr;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ResourceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_resource, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ResourceViewHolder resourceViewHolder = (ResourceViewHolder) viewHolder;
        ((RequestBuilder) Glide.with(this.context).load(this.resourceIds[i].intValue()).f()).into(resourceViewHolder.thumbnail);
        // Every frame of the selected row gets a mainColor border and every frame of the other
        // rows a transparent one, so exactly one row appears outlined.
        if (this.selectedIndex == i) {
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, resourceViewHolder.frameItem);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, resourceViewHolder.framePicker);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.mainColor, resourceViewHolder.frameNone);
        } else {
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, resourceViewHolder.frameItem);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, resourceViewHolder.framePicker);
            InAppUtils.setBorderColorFromResource(this.context, (int) R.color.transparent, resourceViewHolder.frameNone);
        }
                // These settings are applied on each bind so recycled rows look the same whatever
                // they showed before.
                resourceViewHolder.frameNone.setVisibility(View.GONE);
                resourceViewHolder.framePicker.setVisibility(View.GONE);
                resourceViewHolder.frameItem.setVisibility(View.VISIBLE);
                resourceViewHolder.dotView.setVisibility(View.GONE);
                resourceViewHolder.lockIcon.setVisibility(View.GONE);
				resourceViewHolder.thumbnail.setPadding(0,0,0,0);

                resourceViewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
    }


    @Override
    public final int getItemCount() {
        return this.resourceIds.length;
    }

    public interface ResourceClickListener {
        void onItemSelected(int i);
    }

    public final class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View colorView;
        public View dotView;
        public View dotView2;
        public RoundedFrameLayout frameItem;
        public RoundedFrameLayout frameNone;
        public RoundedFrameLayout framePicker;
        public View lockIcon;
        public ImageView thumbnail;

        public ResourceViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.ivItem);
            ImageView imageView = view.findViewById(R.id.ivItem2);
            ImageView imageView2 = view.findViewById(R.id.ivNone);
            ImageView imageView3 = view.findViewById(R.id.ivPicker);
            this.frameItem = view.findViewById(R.id.rfItem);
            this.framePicker = view.findViewById(R.id.rfPicker);
            this.frameNone = view.findViewById(R.id.rfNone);
            this.lockIcon = view.findViewById(R.id.img_lock_pro);
            this.dotView = view.findViewById(R.id.viewDot);
            this.dotView2 = view.findViewById(R.id.viewDot2);
            this.colorView = view.findViewById(R.id.vColor);
            // The row's tag is the row view itself.
            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The layout position is taken as the new selection and is reported as given.
            ResourceAdapter.this.selectedIndex = getLayoutPosition();
            // A full rebind is needed because the previously outlined row is not tracked
            // separately and must lose its border.
            ResourceAdapter.this.notifyDataSetChanged();
            ResourceAdapter.this.listener.onItemSelected(ResourceAdapter.this.selectedIndex);
        }
    }
}
