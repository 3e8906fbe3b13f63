/*
 * Shows the app color palette as selectable swatches and reports each tap through
 * ColorSelectListener. How a row is drawn depends on the openFrom extra of the hosting Activity's
 * intent: drip and frame screens get a tinted color image, the paint screen gets a filled paint
 * frame with special rows, and other values only update the border and marker. The tapped index
 * lives in selectedPosition, which starts at 0, and a tap rebinds only the old and new rows.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import app.util.AppUtils;
import theme.ThemeSettings;

public final class ColorSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * ColorOption entries in palette order, indexed by adapter position.
     */
    public ArrayList colors = new ArrayList();
    /**
     * Re-read from the intent on every bind, so it follows the Activity's current intent rather
     * than a value fixed at construction.
     */
    public String openFrom;
    public int selectedPosition;
    public ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelectClick(ColorOption colorOption, int position);
    }

    public final class ColorOption {
        public int color;

        public ColorOption(int i) {
            this.color = i;
        }
    }

    public final class ColorOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView colorImage;
        public ImageView paintImage;
        public View selectedMarker;
        public View dotPaint;
        public RoundedFrameLayout colorFrame;
        public RoundedFrameLayout paintFrame;

        public ColorOptionViewHolder(View itemView) {
            super(itemView);
            this.colorImage = itemView.findViewById(R.id.ivColor);
            this.paintImage = itemView.findViewById(R.id.vPaint);
            this.selectedMarker = itemView.findViewById(R.id.vSelected);
            this.dotPaint = itemView.findViewById(R.id.vDotPaint);
            this.colorFrame = itemView.findViewById(R.id.rfColor);
            this.paintFrame = itemView.findViewById(R.id.rfPaint);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the previously and newly selected rows are rebound: moving from 3 to 7
            // refreshes rows 3 and 7 instead of the whole list, and the listener then gets
            // colors[7] with position 7.
            int oldPosition = ColorSelectAdapter.this.selectedPosition;
            ColorSelectAdapter.this.selectedPosition = getAdapterPosition();
            ColorSelectAdapter.this.notifyItemChanged(oldPosition);
            ColorSelectAdapter.this.notifyItemChanged(ColorSelectAdapter.this.selectedPosition);
            ColorSelectAdapter.this.listener.onColorSelectClick((ColorSelectAdapter.ColorOption)
                    ColorSelectAdapter.this.colors.get(ColorSelectAdapter.this.selectedPosition), getAdapterPosition());
        }
    }

    public ColorSelectAdapter(Context context, ColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
        ArrayList palette = AppUtils.createColorPalette();
        // Drops the last two palette strings; each remaining one must parse with Color.parseColor
        // or the constructor throws.
        for (int i = 0; i < palette.size() - 2; i++) {
            this.colors.add(new ColorOption(Color.parseColor((String) palette.get(i))));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorOptionViewHolder(ViewInflater.inflate(parent, R.layout.item_color, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorOptionViewHolder colorOptionViewHolder = (ColorOptionViewHolder) holder;
        // context must be an Activity, since it is cast to read the intent; a missing extra leaves
        // openFrom null, which skips every mode branch below.
        openFrom = ((Activity) context).getIntent().getStringExtra("openFrom");

        // The border color follows ThemeSettings.darkModeEnabled: the selected row gets white in
        // dark mode and black otherwise, and the other rows get lineColor or lineColorLight.
        if (this.selectedPosition == position) {
            colorOptionViewHolder.selectedMarker.setVisibility(View.VISIBLE);
            if (ThemeSettings.darkModeEnabled) {
                InAppUtils.setBorderColorFromResource(context, R.color.white, colorOptionViewHolder.paintFrame);
            } else {
                InAppUtils.setBorderColorFromResource(context, R.color.black, colorOptionViewHolder.paintFrame);
            }
        } else {
            colorOptionViewHolder.selectedMarker.setVisibility(View.GONE);
            if (ThemeSettings.darkModeEnabled) {
                InAppUtils.setBorderColorFromResource(context, R.color.lineColor, colorOptionViewHolder.paintFrame);
            } else {
                InAppUtils.setBorderColorFromResource(context, R.color.lineColorLight, colorOptionViewHolder.paintFrame);
            }
        }
        // The comparisons ignore case. The drip and frame branches are identical: each tints
        // colorImage with the option's color and hides the dot and the paint frame.
        if (openFrom != null && openFrom.equalsIgnoreCase("openDripItem")) {
            ColorSelectAdapter.ColorOption color = (ColorSelectAdapter.ColorOption) colors.get(position);
            colorOptionViewHolder.colorImage.setColorFilter(color.color);
            colorOptionViewHolder.dotPaint.setVisibility(View.GONE);
            colorOptionViewHolder.paintFrame.setVisibility(View.GONE);
        } else if (openFrom != null && openFrom.equalsIgnoreCase("openFrame")) {
            ColorSelectAdapter.ColorOption color = (ColorSelectAdapter.ColorOption) colors.get(position);
            colorOptionViewHolder.colorImage.setColorFilter(color.color);
            colorOptionViewHolder.dotPaint.setVisibility(View.GONE);
            colorOptionViewHolder.paintFrame.setVisibility(View.GONE);
        } else if (openFrom != null && openFrom.equalsIgnoreCase("openPaint")) {
            // In paint mode the color frame hides and the paint frame carries the swatch instead.
            colorOptionViewHolder.paintFrame.setVisibility(View.VISIBLE);
            colorOptionViewHolder.colorFrame.setVisibility(View.GONE);
            // Row 0 does not use its palette color: it shows the itemColor resource with the
            // ic_sharpen icon and the dot. Rows 51 and 76 show their color with the dot, and other
            // rows show it without the dot.
            if (position == 0) {
                colorOptionViewHolder.dotPaint.setVisibility(View.VISIBLE);
                colorOptionViewHolder.paintFrame.setClippedBackgroundColor(context.getResources().getColor(R.color.itemColor));
                colorOptionViewHolder.paintImage.setImageResource(R.drawable.ic_sharpen);
            } else if (position != 51 && position != 76) {
                ColorSelectAdapter.ColorOption color = (ColorSelectAdapter.ColorOption) colors.get(position);
                colorOptionViewHolder.dotPaint.setVisibility(View.GONE);
                colorOptionViewHolder.paintFrame.setClippedBackgroundColor(color.color);
                // Clears any icon left from row 0 when a recycled holder is reused for this row.
                colorOptionViewHolder.paintImage.setImageResource(0);
            } else {
                ColorSelectAdapter.ColorOption color = (ColorSelectAdapter.ColorOption) colors.get(position);
                colorOptionViewHolder.paintFrame.setClippedBackgroundColor(color.color);
                colorOptionViewHolder.paintImage.setImageResource(0);
                colorOptionViewHolder.dotPaint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }
}
