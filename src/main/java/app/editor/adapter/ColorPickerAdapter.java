/*
 * Lists the app color palette as swatches for a text background and applies a tapped swatch
 * straight to the TextFragment passed in as listener. The constructor parses the palette strings
 * into ColorItem values. onBindViewHolder draws each swatch with a border and marker for
 * selectedPosition. ColorViewHolder.onClick records the tap, rewrites the fragment's preview and
 * textStyle, and rebinds every row. selectedPosition starts at 0, so the first row is marked until
 * something is tapped.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

import app.editor.fragments.TextFragment;
import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import app.util.AppUtils;

public final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Holds ColorItem entries in palette order; adapter positions index straight into it.
     */
    public ArrayList colors = new ArrayList();
    public int selectedPosition;
    /**
     * Must be a TextFragment at run time, since onClick casts it to one.
     */
    public ColorListener listener;

    public interface ColorListener {
    }

    public final class ColorItem {
        public int color;

        public ColorItem(int i) {
            this.color = i;
        }
    }

    public ColorPickerAdapter(Context context, ColorListener colorListener) {
        this.context = context;
        this.listener = colorListener;
        ArrayList createColorPalette = AppUtils.createColorPalette();
        // The last two palette strings are skipped, so a palette of 80 entries yields 78 swatches;
        // each remaining string must parse with Color.parseColor or construction throws.
        for (int i = 0; i < createColorPalette.size() - 2; i++) {
            this.colors.add(new ColorItem(Color.parseColor((String) createColorPalette.get(i))));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ColorViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_color, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        // The selected row gets a white border and its marker; all others get a transparent border
        // with the marker gone.
        if (this.selectedPosition == i) {
            colorViewHolder.selectedMarker.setVisibility(View.VISIBLE);
            InAppUtils.setBorderColorFromResource(this.context, R.color.white, colorViewHolder.paintFrame);
        } else {
            colorViewHolder.selectedMarker.setVisibility(View.GONE);
            InAppUtils.setBorderColorFromResource(this.context, R.color.transparent, colorViewHolder.paintFrame);
        }
        // Defaults for every row before the position cases: the paint frame shows and the color
        // frame hides.
        colorViewHolder.paintFrame.setVisibility(View.VISIBLE);
        colorViewHolder.colorFrame.setVisibility(View.GONE);
        ColorItem colorItem = (ColorItem) this.colors.get(i);
        // Row 0 hides the paint frame, its image and the dot; rows 51 and 76 show the swatch color
        // with the dot; every other row shows the color without the dot.
        if (i == 0) {
            colorViewHolder.paintFrame.setVisibility(View.GONE);
            colorViewHolder.paintImage.setVisibility(View.GONE);
            colorViewHolder.dotPaint.setVisibility(View.GONE);
        } else if (i == 51 || i == 76) {
            colorViewHolder.paintFrame.setClippedBackgroundColor(colorItem.color);
            colorViewHolder.paintImage.setImageResource(0);
            colorViewHolder.dotPaint.setVisibility(View.VISIBLE);
            colorViewHolder.paintFrame.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.dotPaint.setVisibility(View.GONE);
            colorViewHolder.paintFrame.setVisibility(View.VISIBLE);
            colorViewHolder.paintFrame.setClippedBackgroundColor(colorItem.color);
            colorViewHolder.paintImage.setImageResource(0);
        }
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView paintImage;
        public View selectedMarker;
        public View dotPaint;
        public RoundedFrameLayout colorFrame;
        public RoundedFrameLayout paintFrame;

        public ColorViewHolder(View view) {
            super(view);
            ImageView colorImage = view.findViewById(R.id.ivColor);
            this.paintImage = view.findViewById(R.id.vPaint);
            this.selectedMarker = view.findViewById(R.id.vSelected);
            this.dotPaint = view.findViewById(R.id.vDotPaint);
            this.colorFrame = view.findViewById(R.id.rfColor);
            this.paintFrame = view.findViewById(R.id.rfPaint);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is stored before the lookup, so the same index drives the item read
            // here and the marker drawn on the rebind.
            ColorPickerAdapter.this.selectedPosition = getAdapterPosition();
            ColorPickerAdapter colorPickerAdapter = ColorPickerAdapter.this;
            ColorListener colorListener = colorPickerAdapter.listener;
            ColorItem colorItem = (ColorItem) colorPickerAdapter.colors.get(colorPickerAdapter.selectedPosition);
            // the listener is the text fragment whose preview gets the picked background color
            TextFragment textFragment = (TextFragment) colorListener;
            textFragment.previewText.setBackgroundColor(colorItem.color);
            // The color and showBackground go into textStyle, the radius seek bar is enabled, and
            // the background checkbox is ticked only if it is not already, so its state matches
            // the new background.
            textFragment.textStyle.backgroundColor = colorItem.color;
            textFragment.radiusSeekBar.setEnabled(true);
            textFragment.textStyle.showBackground = true;
            if (!textFragment.backgroundCheckBox.isChecked()) {
                textFragment.backgroundCheckBox.setChecked(true);
            }
            // This drawable replaces the plain background set above: it keeps the picked RGB but
            // takes its alpha from textStyle.backgroundAlpha, e.g. a picked 0xFF336699 with alpha
            // 128 fills with 0x80336699, and its corner radius is backgroundRadius run through
            // AppUtils.dpToPxWithContext.
            int red = Color.red(textFragment.textStyle.backgroundColor);
            int green = Color.green(textFragment.textStyle.backgroundColor);
            int blue = Color.blue(textFragment.textStyle.backgroundColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.argb(textFragment.textStyle.backgroundAlpha, red, green, blue));
            gradientDrawable.setCornerRadius(AppUtils.dpToPxWithContext(textFragment.k0(), textFragment.textStyle.backgroundRadius));
            textFragment.previewText.setBackground(gradientDrawable);
            // A full rebind moves the marker and border off the old row, since the previous
            // position is not kept.
            ColorPickerAdapter.this.notifyDataSetChanged();
        }
    }
}
