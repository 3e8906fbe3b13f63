/*
 * Supplies a RecyclerView with read-only previews of collage layouts, each drawn by a
 * SquarePuzzleView filled with the user's bitmaps. Binding sets the line drawing, turns off touch
 * and highlights the row whose position equals selectedIndex. Every row gets a
 * CollageLayoutClickListener, which updates selectedIndex and refreshes the list. Only context is
 * set by the constructor: layouts starts empty, and bitmaps and listener stay null until they are
 * assigned through the public fields.
 */
package app.editor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.newcollage.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

import app.inapp.ViewInflater;

public final class CollageAdapter extends RecyclerView.Adapter {
    public CollageListener listener;
    public List<Bitmap> bitmaps;
    public List<com.caltetix.photo.editor.newcollage.PuzzleLayout> layouts = new ArrayList<>();
    public Context context;
    /**
     * -1 means no row is highlighted until a layout is tapped.
     */
    public int selectedIndex = -1;

    public CollageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null layouts list counts as empty instead of failing.
        if (layouts == null) {
            return 0;
        }

        return layouts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CollageViewHolder collageViewHolder = (CollageViewHolder) holder;

        com.caltetix.photo.editor.newcollage.PuzzleLayout layout = layouts.get(position);

        collageViewHolder.puzzleView.setNeedDrawLine(true);
        collageViewHolder.puzzleView.setNeedDrawOuterLine(true);
        collageViewHolder.puzzleView.setTouchEnable(false);
        collageViewHolder.puzzleView.setLineSize(6);
        collageViewHolder.puzzleView.setPuzzleLayout(layout);

        // The selected row gets a fixed pink background and white lines. Other rows get a
        // transparent background and line colour from the theme's iconColor attribute, resolved
        // again on every bind.
        if (selectedIndex == position) {
            collageViewHolder.puzzleView.setBackgroundColor(Color.parseColor("#ef6e95"));
            collageViewHolder.puzzleView.setLineColor(Color.parseColor("#ffffff"));
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.iconColor, typedValue, true);
            @ColorInt int colorPrimary = typedValue.data;
            collageViewHolder.puzzleView.setBackgroundColor(Color.TRANSPARENT);
            collageViewHolder.puzzleView.setLineColor(colorPrimary);
        }

        collageViewHolder.itemView.setOnClickListener(new CollageLayoutClickListener(this, layout, position));

        if (bitmaps != null) {
            int bitmapsCount = bitmaps.size();

            // When the layout has more pieces than there are bitmaps, the bitmaps are reused in
            // turn: 4 pieces and 3 bitmaps give indices 0, 1, 2, 0. Otherwise every bitmap is
            // passed, even if that is more than the piece count.
            if (layout.getPieceCount() > bitmapsCount) {
                for (int i = 0; i < layout.getPieceCount(); i++) {
                    collageViewHolder.puzzleView.addPiece(bitmaps.get(i % bitmapsCount));
                }
            } else {
                collageViewHolder.puzzleView.addPieces(bitmaps);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.item_puzzle, parent, false);
        CollageViewHolder collageViewHolder = new CollageViewHolder(itemView);
        return collageViewHolder;
    }

    public static final class CollageViewHolder extends RecyclerView.ViewHolder {
        public SquarePuzzleView puzzleView;

        public CollageViewHolder(final View itemView) {
            super(itemView);
            puzzleView = itemView.findViewById(R.id.puzzle);
        }
    }

    /**
     * Declares no methods; CollageLayoutClickListener casts a non-null instance to
     * CollageMakerActivity.
     */
    public interface CollageListener {

    }
}
