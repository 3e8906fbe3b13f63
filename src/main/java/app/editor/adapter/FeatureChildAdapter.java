/*
 * Binds a caller-supplied list of ChildList entries to feature tiles, each with an icon, a label
 * and a card. The icon and label come from resource names held by each entry and are looked up at
 * bind time. Every bind gives the item view a new ToolClickListener tied to this adapter and that
 * entry.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.ChildList;
import com.google.android.material.card.MaterialCardView;
import theme.ThemeSettings;

import java.util.List;

public final class FeatureChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held as given, not copied. getItemCount reads its size, so later changes to the list show
     * once the adapter is notified.
     */
    public List<ChildList> features;
    /**
     * Not read inside this class; each ToolClickListener receives the adapter itself.
     */
    public FeatureListener listener;

    public interface FeatureListener {
    }

    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public MaterialCardView cardView;
        public TextView nameView;

        public FeatureViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.image_view_tool_icon);
            this.cardView = view.findViewById(R.id.image_view_tool_icon_card);
            this.nameView = view.findViewById(R.id.text_view_tool_name);
            RelativeLayout wrapRelativeLayout = view.findViewById(R.id.relative_layout_wrapper_tool);
        }
    }

    public FeatureChildAdapter(Context context, List<ChildList> list, FeatureListener featureListener) {
        this.context = context;
        this.features = list;
        this.listener = featureListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new FeatureViewHolder(ViewInflater.inflate(view, R.layout.features_child, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
        ChildList childList = this.features.get(i);

        // The stroke colour changes only when dark mode is on; otherwise the card keeps whatever
        // stroke it already has.
        if (ThemeSettings.darkModeEnabled) {
            featureViewHolder.cardView.setStrokeColor(this.context.getResources().getColor(R.color.home_tools_bg_border));
        }

        // getIdentifier returns 0 when no resource has that name, and a string id of 0 makes
        // getString throw Resources.NotFoundException, so each entry's names must match real
        // resources.
        int identifier = this.context.getResources().getIdentifier(childList.getDrawableName(), "drawable", this.context.getPackageName());
        int identifier2 = this.context.getResources().getIdentifier(childList.getStringValue(), "string", this.context.getPackageName());
        featureViewHolder.iconView.setImageResource(identifier);
        featureViewHolder.nameView.setText(this.context.getResources().getString(identifier2));
        // the click listener goes on the whole item view
        featureViewHolder.itemView.setOnClickListener(new ToolClickListener(this, childList));
    }

    @Override
    public final int getItemCount() {
        return this.features.size();
    }
}
