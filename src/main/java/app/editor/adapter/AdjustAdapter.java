/*
 * Shows the eight photo adjustments (brightness, contrast, saturation, vignette, sharpen, white
 * balance, hue, exposure) as a list of labelled icons and turns their current values into one
 * filter command string. The constructor builds the items in a fixed order, and buildCommand reads
 * them back by index into the matching placeholders of formatTemplate, so the list order and the
 * template order must stay the same. selectedIndex is shared between binding, which tints the
 * chosen row, and getSelectedItem, which returns the item whose value is being edited. Each row's
 * click area hands the holder to a NavigationClickListener.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.AdjustListener;
import app.resources.ColorResources;
import app.inapp.ViewInflater;
import app.listeners.NavigationClickListener;
import theme.ThemeSettings;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public final class AdjustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Placeholders {0} to {7} line up with list indexes 0 to 7; the fixed numbers after vignette,
     * sharpen, white balance, hue and exposure are passed through unchanged.
     */
    public String formatTemplate = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1 @adjust hue {6} 1 @adjust exposure {7} 1";
    public AdjustListener listener;
    public ArrayList adjustments;
    /**
     * Index into adjustments of the highlighted row; it must stay within 0 to 7 for
     * getSelectedItem to succeed.
     */
    public int selectedIndex = 0;

    public AdjustAdapter(Context context2, AdjustListener aVar) {
        this.context = context2;
        this.listener = aVar;
        this.adjustments = new ArrayList();
        // The three floats are min, starting value and max, in that order, so brightness starts at
        // 0.0 within -1.0 to 1.0.
        this.adjustments.add(new AdjustItem(context2.getString(R.string.brightness), context2.getDrawable(R.drawable.ic_brightness), -1.0f, 0.0f, 1.0f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.contrast), context2.getDrawable(R.drawable.ic_contrast), 0.5f, 1.0f, 1.5f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.saturation), context2.getDrawable(R.drawable.ic_saturation), 0.0f, 1.0f, 2.0f));
        // Vignette starts at its maximum of 0.6, so it can only be lowered from the default.
        this.adjustments.add(new AdjustItem(context2.getString(R.string.vignette), context2.getDrawable(R.drawable.ic_vignette), 0.0f, 0.6f, 0.6f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.sharpen), context2.getDrawable(R.drawable.ic_sharpen), 0.0f, 0.0f, 10.0f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.wb), context2.getDrawable(R.drawable.ic_wb), -1.0f, 0.0f, 1.0f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.hue), context2.getDrawable(R.drawable.ic_hue), -2.0f, 0.0f, 2.0f));
        this.adjustments.add(new AdjustItem(context2.getString(R.string.exposure), context2.getDrawable(R.drawable.ic_exposure), -2.0f, 0.0f, 2.0f));
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AdjustViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_adjust, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdjustViewHolder adjustViewHolder = (AdjustViewHolder) viewHolder;
        adjustViewHolder.nameText.setText(((AdjustItem) this.adjustments.get(i)).label);
        adjustViewHolder.icon.setImageDrawable(((AdjustItem) this.adjustments.get(i)).icon);
        // The selected row takes mainColor for both text and icon tint; other rows take iconColor
        // or iconColorLight depending on the static dark mode flag as it stands at bind time.
        if (this.selectedIndex == i) {
            adjustViewHolder.nameText.setTextColor(ColorResources.ColorResolver.getColor(this.context, R.color.mainColor));
            adjustViewHolder.icon.setColorFilter(ColorResources.ColorResolver.getColor(this.context, R.color.mainColor));
        }
        else if (ThemeSettings.darkModeEnabled) {
            adjustViewHolder.nameText.setTextColor(ColorResources.ColorResolver.getColor(this.context, R.color.iconColor));
            adjustViewHolder.icon.setColorFilter(ColorResources.ColorResolver.getColor(this.context, R.color.iconColor));
        }
        else {
            adjustViewHolder.nameText.setTextColor(ColorResources.ColorResolver.getColor(this.context, R.color.iconColorLight));
            adjustViewHolder.icon.setColorFilter(ColorResources.ColorResolver.getColor(this.context, R.color.iconColorLight));
        }
    }

    public final String buildCommand() {
        return MessageFormat.format(this.formatTemplate, new Object[]{"" + ((AdjustItem) this.adjustments.get(0)).value, "" + ((AdjustItem) this.adjustments.get(1)).value, "" + ((AdjustItem) this.adjustments.get(2)).value, "" + ((AdjustItem) this.adjustments.get(3)).value, "" + ((AdjustItem) this.adjustments.get(4)).value, "" + ((AdjustItem) this.adjustments.get(5)).value, "" + ((AdjustItem) this.adjustments.get(6)).value, "" + ((AdjustItem) this.adjustments.get(7)).value});
    }

    @Override
    public final int getItemCount() {
        return this.adjustments.size();
    }

    public final AdjustItem getSelectedItem() {
        return (AdjustItem) this.adjustments.get(this.selectedIndex);
    }

    /**
     * One adjustable setting: a label and icon for display, the bounds it may move between, and
     * the current value that buildCommand reads.
     */
    public final class AdjustItem {


        public Drawable icon;
        public  String label;
        public  float maxValue;
        public  float minValue;
        public  float value;



        public AdjustItem(String str, Drawable drawable, float f, float f2, float f3) {
            this.label = str;
            this.icon = drawable;
            this.minValue = f;
            this.value = f2;
            this.maxValue = f3;
        }
    }

    public final class AdjustViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout clickArea;
        public ImageView icon;
        public TextView nameText;
        /**
         * Keeps a reference to the enclosing adapter so code holding only the view holder can
         * reach the adapter's items and selection.
         */
        public final AdjustAdapter adapter = AdjustAdapter.this;

        public AdjustViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.ivIcon);
            this.clickArea = view.findViewById(R.id.rlClick);
            this.nameText = view.findViewById(R.id.tvName);
            // The click handler receives this holder, so it can read its position and, through
            // adapter, the enclosing adapter.
            this.clickArea.setOnClickListener(new NavigationClickListener(3,this));
        }
    }
}
