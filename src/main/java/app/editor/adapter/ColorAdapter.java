/*
 * Shows a list of color swatches built from the app palette and reports taps to a ColorListener.
 * The constructor parses the palette into ColorItems once. onBindViewHolder styles each row from
 * three inputs: selectedIndex, the per-adapter isDark flag and the global
 * ThemeSettings.darkModeEnabled. A tap in ColorHolder updates selectedIndex, calls the listener,
 * then rebinds every row so both the old and the new selection redraw. Positions 0, 51 and 76 are
 * handled specially, so those indexes depend on the palette order.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

import app.util.AppUtils;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import theme.ThemeSettings;

public final class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    public ColorListener listener;
    /**
     * Index of the highlighted swatch. It starts at 0, so the first item shows as selected until a
     * tap changes it.
     */
    public int selectedIndex;
    /**
     * Picks the bind branch, which mainly changes how position 0 looks. It is separate from
     * ThemeSettings.darkModeEnabled, which only chooses the border colors.
     */
    public boolean isDark;
    public ArrayList<ColorItem> colors = new ArrayList<>();

    public interface ColorListener {
        void onColorSelected(int position, ColorItem color);
    }

    public final class ColorItem {
        public int colorValue;
        public ColorItem(int value) {
            colorValue = value;
        }
    }

    public ColorAdapter(Context context, ColorListener listener, boolean isDark) {
        this.context = context;
        this.listener = listener;
        this.isDark = isDark;
        ArrayList<String> colorPalette = AppUtils.createColorPalette();
        // The loop stops two short of the palette size, so the last two palette strings never
        // become items and getItemCount is the palette size minus two. Color.parseColor throws on
        // any entry it cannot parse.
        for (int i = 0; i < colorPalette.size() - 2; i++)
            colors.add(new ColorItem(Color.parseColor(colorPalette.get(i))));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(ViewInflater.inflate(parent, R.layout.item_color, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        ColorHolder viewHolder = (ColorHolder) holder;

        // The selected row shows the check view with a white border in dark mode or a black one
        // otherwise. Other rows hide it and use the line colors. Both branches set the border, so
        // a recycled holder never keeps an old highlight.
        if (selectedIndex == position) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
            if (ThemeSettings.darkModeEnabled)
                InAppUtils.setBorderColorFromResource(context, R.color.white, viewHolder.paintLayout);

            else
                InAppUtils.setBorderColorFromResource(context, R.color.black, viewHolder.paintLayout);

        } else {
            viewHolder.selectedView.setVisibility(View.GONE);
            if (ThemeSettings.darkModeEnabled)
                InAppUtils.setBorderColorFromResource(context, R.color.lineColor, viewHolder.paintLayout);
            else
                InAppUtils.setBorderColorFromResource(context, R.color.lineColorLight, viewHolder.paintLayout);

        }


        // Every row draws through paintLayout, and colorLayout is hidden at every position.
        viewHolder.paintLayout.setVisibility(View.VISIBLE);
        viewHolder.colorLayout.setVisibility(View.GONE);

        if (isDark) {
            // In this branch position 0 ignores its palette color and shows the iv_none image on a
            // tabColorLight background with the dot.
            if (position == 0) {
                viewHolder.dotView.setVisibility(View.VISIBLE);
                viewHolder.paintImage.setImageResource(R.drawable.iv_none);
                viewHolder.paintLayout.setClippedBackgroundColor(context.getResources().getColor(R.color.tabColorLight));
                viewHolder.paintImage.setVisibility(View.VISIBLE);
            }
            else if (position == 51 || position == 76) {
                final ColorItem colorItem = colors.get(position);
                viewHolder.paintLayout.setClippedBackgroundColor(colorItem.colorValue);
                // Resource id 0 clears any image left on a recycled holder.
                viewHolder.paintImage.setImageResource(0);
                viewHolder.dotView.setVisibility(View.VISIBLE);
            } else {
                final ColorItem colorItem = colors.get(position);

                viewHolder.dotView.setVisibility(View.GONE);
                viewHolder.paintLayout.setClippedBackgroundColor(colorItem.colorValue);
                viewHolder.paintImage.setImageResource(0);
            }
        }
        else  if (!isDark) {
            final ColorItem colorItem = colors.get(position);
            // In the light branch position 0 hides the whole swatch, so the color fetched above is
            // not drawn.
            if (position == 0) {

                viewHolder.paintLayout.setVisibility(View.GONE);
                viewHolder.paintImage.setVisibility(View.GONE);
                viewHolder.dotView.setVisibility(View.GONE);

            }
            else if (position == 51 || position == 76) {
                viewHolder.paintLayout.setClippedBackgroundColor(colorItem.colorValue);
                viewHolder.paintImage.setImageResource(0);
                viewHolder.dotView.setVisibility(View.VISIBLE);
                viewHolder.paintLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dotView.setVisibility(View.GONE);
                viewHolder.paintLayout.setVisibility(View.VISIBLE);
                viewHolder.paintLayout.setClippedBackgroundColor(colorItem.colorValue);
                viewHolder.paintImage.setImageResource(0);

            }

        }
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    public final class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View dotView;
        public ImageView paintImage;
        public RoundedFrameLayout colorLayout;
        public RoundedFrameLayout paintLayout;
        public View selectedView;

        /**
         * Looks up the row views once. The ivColor view is only read into a local and is not kept.
         * The whole row is the click target.
         */
        public ColorHolder(View view) {
            super(view);
            ImageView colorView = view.findViewById(R.id.ivColor);
            paintImage = view.findViewById(R.id.vPaint);
            selectedView = view.findViewById(R.id.vSelected);
            dotView = view.findViewById(R.id.vDotPaint);
            colorLayout = view.findViewById(R.id.rfColor);
            paintLayout = view.findViewById(R.id.rfPaint);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener gets the index and its color before ColorAdapter.this.notifyDataSetChanged() runs.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read again after the NO_POSITION check, so the stored index is a
            // valid index into colors.
            selectedIndex = getAdapterPosition();
            listener.onColorSelected(selectedIndex, colors.get(selectedIndex));
            ColorAdapter.this.notifyDataSetChanged();
        }
    }


}
