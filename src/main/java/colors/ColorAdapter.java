/*
 * Builds one square swatch per palette colour and frames each with a border whose width is the
 * swatch's padding. A bind paints the fill and picks the frame colour by comparing the position
 * with selectedPosition. A click records the position, passes the raw colour int to the listener
 * and rebinds every swatch, so only one swatch has the selected frame at a time.
 */
package colors;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.editor.adapter.ResourceAdapter2;
import app.util.AppUtils;
import base.SelectionAdapter;

/**
 * A row of solid colour swatches from the app's palette. A click reports the colour itself to the
 * listener and marks the swatch with the selected colour around it; the others get the default one.
 */
public final class ColorAdapter extends SelectionAdapter {
    public final int[] colors;
    public final ResourceAdapter2.ResourceSelectionListener listener;
    public final int defaultColor;
    public final int selectedColor;
    /**
     * -1 matches no position, so every swatch gets the default frame.
     */
    public int selectedPosition = -1;

    public ColorAdapter(ResourceAdapter2.ResourceSelectionListener listener, int defaultColor, int selectedColor) {
        this.listener = listener;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        // Each palette entry is cast to String and parsed; an entry Color.parseColor cannot read
        // makes the constructor throw IllegalArgumentException.
        ArrayList palette = AppUtils.createColorPalette();
        colors = new int[palette.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor((String) palette.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 density-independent pixels. At density 3 this gives 144 px with a 12 px border; at
        // density 0.75 it gives 36 px, and 36 / 12 = 3 clears the 2 px floor.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        int border = Math.max(2, size / 12);
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        // The padding only stores the border width, and the bind reads it back with
        // getPaddingLeft.
        swatch.setPadding(border, border, border, border);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final View swatch = holder.itemView;
        int frame = position == selectedPosition ? selectedColor : defaultColor;
        GradientDrawable background = new GradientDrawable();
        background.setColor(colors[position]);
        background.setStroke(swatch.getPaddingLeft(), frame);
        swatch.setBackground(background);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                listener.onResourceSelected(colors[position]);
                // A full rebind is needed so the swatch that was selected before redraws with the
                // default frame.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void clearSelection() {
        // Nothing is redrawn here; the frames only change when the swatches are next bound.
        selectedPosition = -1;
    }

    static final class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View view) {
            super(view);
        }
    }
}
