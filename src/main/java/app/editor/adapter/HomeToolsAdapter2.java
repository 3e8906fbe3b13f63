/*
 * Lists the home-screen tools as rows of item_slider_tools, each a title string resource, an icon
 * and a ToolType. The list has twelve entries, or thirteen when AdManager.prismaEnabled is true at
 * construction. In that case PRISMA sits after BODY and shifts every later position by one. A tap
 * logs the tool's resolved title under "Home Tools", passes its ToolType to the listener, stores
 * the position in selected and rebinds all rows.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AnalyticsTracker;
import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import tools.ToolType;

import java.util.ArrayList;

public final class HomeToolsAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public ArrayList items = new ArrayList();
    public HomeToolListener listener;
    /**
     * Position of the last tapped row; it stays 0 until a row is tapped.
     */
    public int selected = 0;
    public AnalyticsTracker tracker;

    public HomeToolsAdapter2(HomeToolListener listener) {
        this.listener = listener;
        items.add(new HomeToolItem(R.string.eraser, R.drawable.slide_cutout_new, ToolType.CUTOUT));
        items.add(new HomeToolItem(R.string.bg_change, R.drawable.slide_bg_new, ToolType.BG_CHANGE));
        items.add(new HomeToolItem(R.string.sktech, R.drawable.sketch, ToolType.SKETCH_OUT));
        items.add(new HomeToolItem(R.string.bg_blur, R.drawable.slide_bg_blur, ToolType.BG_BLUR));
        items.add(new HomeToolItem(R.string.neon, R.drawable.slide_neon_new, ToolType.NEON));
        items.add(new HomeToolItem(R.string.body, R.drawable.slide_body_new, ToolType.BODY));
        // The flag is read once, here. Changing it later does not add or remove the entry in an
        // existing adapter.
        if (AdManager.prismaEnabled)
            items.add(new HomeToolItem(R.string.prisma, R.drawable.slider_prisma_new, ToolType.PRISMA));
        items.add(new HomeToolItem(R.string.motion, R.drawable.slide_motion_new, ToolType.MOTION));
        items.add(new HomeToolItem(R.string.profile, R.drawable.slide_profile_new, ToolType.FRAME));
        items.add(new HomeToolItem(R.string.portrait, R.drawable.slide_portrait_new, ToolType.ART));
        items.add(new HomeToolItem(R.string.ScrapBook, R.drawable.slide_scrape_new, ToolType.SCRAPBOOK));
        items.add(new HomeToolItem(R.string.drip, R.drawable.slide_drip_new, ToolType.DRIP));
        items.add(new HomeToolItem(R.string.tool_text_to_image, R.drawable.slide_text_to_image, ToolType.TEXT_TO_IMAGE));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeToolViewHolder gridHolder = (HomeToolViewHolder) holder;
        HomeToolItem tool = (HomeToolItem) items.get(position);
        // setText with an int resolves it as a string resource, so titles follow the device
        // language.
        gridHolder.title.setText(tool.titleRes);
        gridHolder.icon.setImageResource(tool.iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and tracker are reassigned each time a holder is created, and all holders share
        // whichever tracker was made last. Clicks can only come from an existing holder, so both
        // are set before any click runs.
        context = parent.getContext();
        tracker = new AnalyticsTracker(context);
        return new HomeToolViewHolder(ViewInflater.inflate(parent, R.layout.item_slider_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface HomeToolListener {
        void onToolSelected(ToolType toolType);
    }

    public final class HomeToolItem {
        public int iconRes;
        public int titleRes;
        public ToolType type;

        public HomeToolItem(int titleRes, int iconRes, ToolType type) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    public final class HomeToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public HomeToolViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.ivImage);
            this.title = itemView.findViewById(R.id.tvTitle);

            RoundedFrameLayout rlClick = itemView.findViewById(R.id.rfTools);
            rlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row's data is changing or
                    // the row is being removed; such a stale tap does nothing.
                    int position = HomeToolViewHolder.this.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HomeToolsAdapter2.this.selected = position;

                    // The title is logged as the text resolved from titleRes in the current
                    // locale, so the same tool can be logged under different labels on different
                    // devices.
                    tracker.logClick("Home Tools", context.getResources().getString(((HomeToolItem) HomeToolsAdapter2.this.items.get(HomeToolsAdapter2.this.selected)).titleRes));
                    HomeToolsAdapter2.this.listener.onToolSelected(((HomeToolItem) HomeToolsAdapter2.this.items.get(HomeToolsAdapter2.this.selected)).type);
                    // Rebinds every row after the listener has been called.
                    HomeToolsAdapter2.this.notifyDataSetChanged();
                }
            });
        }
    }
}
