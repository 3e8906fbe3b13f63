/*
 * Feeds a home-screen image slider. Each slide shows the drawable at colors[position] and gets a
 * HomeSliderClickListener for that position, which routes the tap by titles[position]. The slide
 * count is colors.length, so titles needs at least as many entries in matching order.
 */
package app.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ads.AnalyticsTracker;
import tools.ToolType;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

public final class HomeSliderAdapter extends SliderViewAdapter<HomeSliderAdapter.HomeSliderViewHolder> {

    /**
     * Despite the name, colors holds drawable resource ids, passed to setImageResource.
     */
    public int[] colors;
    public String[] titles;
    public OnCategorySelectedListener categoryListener;
    /**
     * The constructor doesn't set this. It must be assigned before any slide is tapped, because
     * the click listener logs through it.
     */
    public AnalyticsTracker sliderHelper;

    public HomeSliderAdapter(int[] colors, String[] titles, OnCategorySelectedListener callback) {
        super();
        this.colors = colors;
        this.titles = titles;
        this.categoryListener = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSliderViewHolder holder, int position) {
        holder.imageView.setImageResource(this.colors[position]);
        // A fresh listener per bind captures the position being bound, so a reused holder reports
        // the right slide.
        holder.imageView.setOnClickListener(new HomeSliderClickListener(this, position));
    }

    @Override
    public final int getCount() {
        return this.colors.length;
    }

    @Override
    public HomeSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new HomeSliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false));
    }

    public interface OnCategorySelectedListener {
        void onToolSelected(ToolType toolType);
    }

    public final class HomeSliderViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView imageView;

        public HomeSliderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
