/*
 * Lists eight fixed home-screen tools, each with a title, an icon and a ToolType. When one is
 * tapped, the click is logged and the tool's ToolType is passed to a ToolListener. The context and
 * the analytics tracker are taken from the parent in onCreateViewHolder, which RecyclerView runs
 * before any bind, and onBindViewHolder depends on that context. Each bind also reloads the
 * dark-mode preference into the shared ThemeSettings.darkModeEnabled flag, which other adapters
 * read.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import app.inapp.ViewInflater;
import ads.AdManager;
import ads.AnalyticsTracker;
import theme.ThemeSettings;
import tools.ToolType;

public final class HomeToolsAdapter extends RecyclerView.Adapter {

    public Context context;
    public AnalyticsTracker analytics;
    /**
     * Written on each tap, but onBindViewHolder highlights position 0 whatever this value is.
     */
    public int selectedIndex = 0;
    public ArrayList<ToolItem> tools = new ArrayList<>();
    public ToolListener listener;

    public interface ToolListener {
        void onToolSelected(ToolType tool);
    }

    public final class ToolItem {

        public int titleRes;
        public int iconRes;
        public ToolType kind;

        public ToolItem(int titleRes, int iconRes, ToolType kind) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.kind = kind;
        }
    }

    public HomeToolsAdapter(ToolListener listen) {
        this.listener = listen;
        // The order of these adds is the display order. Position 0, EDITOR, is the row that bind
        // draws highlighted.
        tools.add(new ToolItem(R.string.edit, R.drawable.home_icon_plus_one, ToolType.EDITOR));
        tools.add(new ToolItem(R.string.camera, R.drawable.home_icon_camera, ToolType.CAMERA));
        tools.add(new ToolItem(R.string.Collage, R.drawable.home_icon_bw_collage, ToolType.COLLAGE));
        tools.add(new ToolItem(R.string.filter, R.drawable.home_icon_bw_filter, ToolType.FILTER));
        tools.add(new ToolItem(R.string.template, R.drawable.ic_template, ToolType.TEMPLATE));
        tools.add(new ToolItem(R.string.text, R.drawable.home_icon_bw_text, ToolType.TEXT));
        tools.add(new ToolItem(R.string.cutout, R.drawable.home_icon_bw_cutout, ToolType.CUTOUT));
        tools.add(new ToolItem(R.string.presets, R.drawable.home_icon_bw_presets, ToolType.PRESETS));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ToolHolder toolHolder = (ToolHolder) holder;
        ToolItem itemData = tools.get(position);

        toolHolder.nameView.setText(itemData.titleRes);
        toolHolder.iconView.setImageResource(itemData.iconRes);
        // Restores the card defaults captured in ToolHolder first, so a recycled holder does not
        // keep the highlight or dark stroke of the row it showed before.
        toolHolder.iconCard.setStrokeWidth(toolHolder.defaultStrokeWidth);
        toolHolder.iconCard.setStrokeColor(toolHolder.defaultStrokeColor);
        toolHolder.iconCard.setCardBackgroundColor(toolHolder.defaultCardBackground);
        // Reads the "dark" flag from the "fotomelon" preferences, falling back to
        // AdManager.defaultDarkMode when it is unset. The result is stored in the global
        // ThemeSettings state on every bind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = sharedPreferences.getBoolean("dark", AdManager.defaultDarkMode);

        if (ThemeSettings.darkModeEnabled) {
            toolHolder.iconCard.setStrokeColor(context.getResources().getColor(R.color.home_tools_bg_border));

        }
        // Position 0 gets a 4 px stroke in colorPrimary, which overrides the dark border set just
        // above. In dark mode it also gets the home_tools_bg_dark fill.
        if (position == 0) {
            toolHolder.iconCard.setStrokeWidth(4);
            if (ThemeSettings.darkModeEnabled)
                toolHolder.iconCard.setCardBackgroundColor(context.getResources().getColor(R.color.home_tools_bg_dark));
            toolHolder.iconCard.setStrokeColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Each new holder replaces this tracker, so clicks log through whichever tracker was
        // created last.
        analytics = new AnalyticsTracker(context);
        return new ToolHolder(ViewInflater.inflate(parent, R.layout.item_home_tools, parent, false));
    }

    @Override
    public final int getItemCount() {
        return tools.size();
    }

    public final class ToolHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public MaterialCardView iconCard;
        public TextView nameView;
        private int defaultStrokeWidth;
        private int defaultStrokeColor;
        private ColorStateList defaultCardBackground;

        public ToolHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.image_view_tool_icon);
            iconCard = view.findViewById(R.id.image_view_tool_icon_card);
            nameView = view.findViewById(R.id.text_view_tool_name);
            // Captured before any bind changes the card, so these are the layout's own values that
            // bind restores.
            defaultStrokeWidth = iconCard.getStrokeWidth();
            defaultStrokeColor = iconCard.getStrokeColor();
            defaultCardBackground = iconCard.getCardBackgroundColor();

            // Clicks are taken on this wrapper layout, not on the row root.
            RelativeLayout relativeLayoutWrapperTool =
                    view.findViewById(R.id.relative_layout_wrapper_tool);
            relativeLayoutWrapperTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is stored first so analytics and the listener see the same tool.
                    // The listener is called before HomeToolsAdapter.this.notifyDataSetChanged() runs.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = getAdapterPosition();
                    analytics.logClick("Home Tools", context.getResources().getString((tools.get(selectedIndex).titleRes)));
                    listener.onToolSelected(tools.get(selectedIndex).kind);
                    HomeToolsAdapter.this.notifyDataSetChanged();

                }
            });
        }
    }
}
