/*
 * Shows groups of features as a vertical list of sections, each with a title and a nested grid of
 * its child items. For each section the bind builds a fresh four-column GridLayoutManager and a
 * new FeatureChildAdapter over that section's children, with this adapter set as the child
 * listener. The childAdapter field therefore holds only the adapter of the most recently bound
 * section.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.AllFeaturesModel;

import java.util.ArrayList;
import java.util.List;

import callback.FeatureClickListener;

public final class FeatureParentAdapter extends RecyclerView.Adapter implements FeatureChildAdapter.FeatureListener {
    public FeatureChildAdapter childAdapter;
    public Context context;
    /**
     * Created once in the constructor and shared by every section that uses it.
     */
    public FixedLayoutManager itemDecoration;
    public FeatureClickListener listener;
    public List<AllFeaturesModel> models;

    public FeatureParentAdapter(Context mContext, ArrayList<AllFeaturesModel> mList, FeatureClickListener listener2) {
        this.context = mContext;
        // The caller's list is stored as it is, and getItemCount reads its size on each call.
        this.models = mList;
        this.listener = listener2;
        this.itemDecoration = new FixedLayoutManager(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ParentViewHolder(ViewInflater.inflate(viewGroup, R.layout.features_parent, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParentViewHolder holder = (ParentViewHolder) viewHolder;
        // Only the first section shows the viewLine divider; both visibilities are set explicitly
        // because holders are recycled between positions.
        if (position == 0) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        AllFeaturesModel bean = this.models.get(position);
        // Runs only for the second section, and only when its nested list already has a layout
        // manager. A holder that has been bound before always has one, because this method sets
        // one at its end.
        if (position == 1 && holder.childRecycler.getLayoutManager() != null) {
            this.itemDecoration.a = 0;
            holder.childRecycler.getLayoutManager().J0(this.itemDecoration);
        }
        holder.title.setText(bean.getTitle());
        // A new layout manager and a new child adapter are created on every bind, replacing
        // whatever the recycled holder carried.
        LinearLayoutManager layoutManager = new GridLayoutManager(4);
        layoutManager.W = bean.getChildLists().size();
        // Passing this as the FeatureListener routes the children's events through this adapter.
        this.childAdapter = new FeatureChildAdapter(this.context, bean.getChildLists(), this);
        holder.childRecycler.setHasFixedSize(true);
        holder.childRecycler.setLayoutManager(layoutManager);
        holder.childRecycler.setAdapter(this.childAdapter);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    public static final class ParentViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView childRecycler;
        public LinearLayout line;
        public TextView title;

        public ParentViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            this.title = view.findViewById(R.id.tittle);
            this.childRecycler = view.findViewById(R.id.rvChild);
            this.line = view.findViewById(R.id.viewLine);
        }
    }
}
