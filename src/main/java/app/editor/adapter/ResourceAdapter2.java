/*
 * Shows an array of drawable resource ids as a selectable strip in a RecyclerView. Binding draws
 * each image, paints the row background with selectedColor or normalColor according to
 * selectedPosition, and shows a check icon only at highlightedPosition, while the item layout's
 * other frames, dot and lock views stay hidden. The adapter itself is the single click listener
 * for all rows. On a click it works out the clicked position, repaints the old selected row as
 * normal, reports either the resource id or the position, and, when selectable is true, records
 * the new selection. clearSelection drops the selection without repainting anything.
 */
package app.editor.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import base.SelectionAdapter;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

public final class ResourceAdapter2 extends SelectionAdapter implements View.OnClickListener {
    public int[] resourceIds;
    /**
     * Starts at 0, so the first row is drawn as selected until a click or clearSelection changes
     * it; clearSelection sets -1, which matches no row.
     */
    public int selectedPosition;
    public ResourceSelectionListener selectionListener;
    public View selectedView;
    /**
     * Separate from selectedPosition: it controls only the check icon and stays -1, meaning no
     * icon, unless something outside sets it.
     */
    public int highlightedPosition = -1;
    public int normalColor;
    public int selectedColor;
    /**
     * When true, clicks report resourceIds[p] to the listener; when false, they report the bare
     * position p.
     */
    public boolean useResourceId;
    /**
     * When false, clicks still notify the listener, but selectedPosition and the highlighted
     * background do not move.
     */
    public boolean selectable;


    public interface ResourceSelectionListener {
        void onResourceSelected(int resourceId);
    }

    public static final class ResourceViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectedIcon;
        public RoundedFrameLayout noneFrame;
        public RoundedFrameLayout itemFrame;
        public RoundedFrameLayout pickerFrame;
        public View colorView;
        public View dot;
        public View dot2;
        public View proLock;

        public ResourceViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.ivItem);
            ImageView imageView2 = view.findViewById(R.id.ivItem2);
            ImageView imageView3 = view.findViewById(R.id.ivNone);
            ImageView imageView4 = view.findViewById(R.id.ivPicker);
            this.itemFrame = view.findViewById(R.id.rfItem);
            this.pickerFrame = view.findViewById(R.id.rfPicker);
            this.noneFrame = view.findViewById(R.id.rfNone);
            this.proLock = view.findViewById(R.id.img_lock_pro);
            this.dot = view.findViewById(R.id.viewDot);
            this.dot2 = view.findViewById(R.id.viewDot2);
            this.colorView = view.findViewById(R.id.vColor);
            this.selectedIcon = view.findViewById(R.id.ivSelected);
        }
    }

    /**
     * Stored on attach so the click handler can look up the holder of the old selection.
     */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        this.recyclerView = recyclerView2;
    }

    public ResourceAdapter2(int[] resourceIds, ResourceSelectionListener resourceSelectionListener, int normalColor, int selectedColor, boolean useResourceId, boolean selectable) {
        this.resourceIds = resourceIds;
        this.selectionListener = resourceSelectionListener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.useResourceId = useResourceId;
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the root layout params in the XML are ignored
        // and the RecyclerView supplies default ones.
        final ResourceViewHolder holder = new ResourceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource, null));
        // One listener serves every row, so onClick has to work out from the view which row was
        // tapped.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder resourceHolder = (ResourceViewHolder) holder;
        int resourceId = this.resourceIds[position];
        resourceHolder.imageView.setImageResource(resourceId);
        // Both branches set a color because holders are recycled and may still carry another
        // position's background.
        if (this.selectedPosition == position) {
            resourceHolder.itemView.setBackgroundColor(this.selectedColor);
        } else {
            resourceHolder.itemView.setBackgroundColor(this.normalColor);
        }
        if (this.highlightedPosition == position) {
            resourceHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            resourceHolder.selectedIcon.setVisibility(View.GONE);
        }
        // These views are reset on every bind, so this adapter always shows the plain image frame
        // whatever else the shared layout can display.
        resourceHolder.noneFrame.setVisibility(View.GONE);
        resourceHolder.pickerFrame.setVisibility(View.GONE);
        resourceHolder.itemFrame.setVisibility(View.VISIBLE);
        resourceHolder.dot.setVisibility(View.GONE);
        resourceHolder.proLock.setVisibility(View.GONE);
        resourceHolder.imageView.setPadding(0, 0, 0, 0);
        resourceHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onClick(View view) {
        // Adapter position of the clicked item, -1 when it is not attached to a RecyclerView
        RecyclerView.ViewHolder clickedHolder = RecyclerView.J(view);
        int p = -1;
        if (clickedHolder != null) {
            RecyclerView ownerRecyclerView = clickedHolder.L;
            if (ownerRecyclerView != null) {
                p = ownerRecyclerView.G(clickedHolder);
            }
        }
        // Resets the row that F returns for the old selectedPosition before the clicked row is
        // painted, so that at most one row keeps selectedColor when selectable is true; if F gives
        // null, nothing is repainted here.
        RecyclerView.ViewHolder viewHolderForLayoutPosition = recyclerView.F(this.selectedPosition, false);
        if (viewHolderForLayoutPosition != null && viewHolderForLayoutPosition.itemView != null) {
            viewHolderForLayoutPosition.itemView.setBackgroundColor(this.normalColor);
        }
        if (this.selectedView != null) {
            Log.d("Adapter", "selectedListItem " + p);
        }
        // Example: with resourceIds {r0, r1, r2} and a tap on the third row, p is 2, and the
        // listener gets r2 when useResourceId is true, or 2 otherwise.
        if (this.useResourceId) {
            this.selectionListener.onResourceSelected(this.resourceIds[p]);
        } else {
            this.selectionListener.onResourceSelected(p);
        }
        // The clicked view is painted directly and kept in selectedView, which elsewhere only
        // decides whether the debug line above is logged.
        if (this.selectable) {
            this.selectedPosition = p;
            view.setBackgroundColor(this.selectedColor);
            this.selectedView = view;
        }
    }

    @Override
    public final void clearSelection() {
        this.selectedView = null;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.resourceIds.length;
    }
}
