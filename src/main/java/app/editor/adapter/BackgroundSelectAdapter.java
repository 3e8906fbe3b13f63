/*
 * Supplies the swatches for a collage background picker: solid colours, gradient drawable
 * resources or a caller-supplied list of drawables, depending on which constructor builds it. A
 * click on a row records selectedIndex, casts the listener to CollageMakerActivity and applies the
 * item to its puzzleView, either directly or through a CollageBitmapTask. Picking a colour or a
 * resource also clears the highlight in the activity's other list by setting that adapter's
 * selectedIndex to -1. onBindViewHolder draws each swatch by its kind and marks the row at
 * selectedIndex.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import app.listeners.CollageBitmapTask;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackgroundSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Row drawn with the selected border. It starts at 0, so the first swatch shows as picked, and
     * -1 (set from another list's click) matches no row.
     */
    public int selectedIndex = 0;
    public ArrayList items = new ArrayList();
    public BackgroundSelectListener listener;

    /**
     * One swatch, whose kind depends on the constructor that built it: isColor true means a
     * colour, a non-null drawable means an image, and otherwise colorOrResId is a drawable
     * resource id.
     */
    public static final class BackgroundItem {
        public int colorOrResId;
        public Drawable drawable;
        public boolean isColor;
        public boolean isImageBacked;
        public boolean isPlainFill;

        public BackgroundItem(int colorOrResId) {
            this.isColor = false;
            this.colorOrResId = colorOrResId;
        }

        /**
         * Colour swatch. The second argument is never read; it only selects this overload over the
         * resource one.
         */
        public BackgroundItem(int colorOrResId, int i) {
            this.colorOrResId = colorOrResId;
            this.isColor = true;
        }

        public BackgroundItem(boolean isImageBacked, boolean isPlainFill, Drawable drawable) {
            this.isColor = false;
            // With a non-null drawable, onClick and onBindViewHolder take the drawable branch and
            // never read this 1.
            this.colorOrResId = 1;
            this.isImageBacked = isImageBacked;
            this.isPlainFill = isPlainFill;
            this.drawable = drawable;
        }
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View squareView;
        public ConstraintLayout wrapView;
        public ImageView imageView;

        public BackgroundViewHolder(View view) {
            super(view);
            this.squareView = view.findViewById(R.id.squareView);
            this.wrapView = view.findViewById(R.id.wrapSquareView);
            ImageView imageView = view.findViewById(R.id.imgView);
            this.imageView = imageView;
            imageView.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            BackgroundSelectAdapter backgroundSelectAdapter = BackgroundSelectAdapter.this;
            // Stores the clicked row before reading the item, so the item, the CollageBitmapTask
            // index and the final redraw all use the same position.
            backgroundSelectAdapter.selectedIndex = getAdapterPosition();
            BackgroundSelectAdapter backgroundSelectAdapter2 = BackgroundSelectAdapter.this;
            BackgroundSelectListener backgroundSelectListener = backgroundSelectAdapter2.listener;
            BackgroundItem item = (BackgroundItem) backgroundSelectAdapter2.items.get(backgroundSelectAdapter.selectedIndex);

            // The listener must be a CollageMakerActivity; any other BackgroundSelectListener
            // fails this cast with ClassCastException.
            CollageMakerActivity collageMakerActivity = (CollageMakerActivity) backgroundSelectListener;

            if (item.isColor) {
                // Scrolls radianList to its start, sets its adapter's selectedIndex to -1 and
                // refreshes it, so that list shows no picked swatch while a colour is in use.
                collageMakerActivity.radianList.smoothScrollToPosition(0);
                ((BackgroundSelectAdapter) collageMakerActivity.radianList.getAdapter()).selectedIndex = -1;
                collageMakerActivity.radianList.getAdapter().notifyDataSetChanged();
                collageMakerActivity.puzzleView.setBackgroundColor(item.colorOrResId);
                // Mode 0 goes with a colour fill, 1 with a resource and 2 with an image, one per
                // branch.
                collageMakerActivity.puzzleView.setBackgroundResourceMode(0);
            } else if (item.drawable != null) {
                collageMakerActivity.puzzleView.setBackgroundResourceMode(2);
                // The image is applied by a CollageBitmapTask that receives the activity, the item
                // and its row index, not set here.
                new CollageBitmapTask(collageMakerActivity, item, backgroundSelectAdapter.selectedIndex).execute(new Void[0]);
            } else {
                // Mirror of the colour branch: clears the colorList highlight so only this list
                // shows a selection.
                collageMakerActivity.colorList.smoothScrollToPosition(0);
                ((BackgroundSelectAdapter) collageMakerActivity.colorList.getAdapter()).selectedIndex = -1;
                collageMakerActivity.colorList.getAdapter().notifyDataSetChanged();
                collageMakerActivity.puzzleView.setBackgroundResource(item.colorOrResId);
                collageMakerActivity.puzzleView.setBackgroundResourceMode(1);
            }

            // Rebinds every row so the old highlight goes away and the row at the new
            // selectedIndex gets the selected border.
            BackgroundSelectAdapter.this.notifyDataSetChanged();
        }
    }

    public interface BackgroundSelectListener {
    }

    public BackgroundSelectAdapter(Context context, BackgroundSelectListener backgroundSelectListener) {
        this.context = context;
        this.listener = backgroundSelectListener;
        // White and black come first, so white sits at row 0, which onBindViewHolder draws with
        // the iv_none icon instead of its colour.
        this.items.add(new BackgroundItem(Color.parseColor("#ffffff"), 0));
        this.items.add(new BackgroundItem(Color.parseColor("#000000"), 0));
        ArrayList arrayList = new ArrayList();

        arrayList.add("#f44336");
        arrayList.add("#E91E63");
        arrayList.add("#EC407A");
        androidx.recyclerview.widget.n_2.f(arrayList, "#9C27B0", "#673AB7", "#3F51B5", "#2196F3");
        androidx.recyclerview.widget.n_2.f(arrayList, "#03A9F4", "#00BFA5", "#00BCD4", "#009688");
        androidx.recyclerview.widget.n_2.f(arrayList, "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FFC107", "#FF9800", "#FF5722", "#795548");
        androidx.recyclerview.widget.n_2.f(arrayList, "#9E9E9E", "#607D8B", "#FFFFFF", "#000000");

        // the last two entries (white and black) are already added above
        for (int i = 0; i < arrayList.size() - 2; i++) {
            // Every entry except the final two becomes a colour swatch; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            this.items.add(new BackgroundItem(Color.parseColor((String) arrayList.get(i)), 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int i) {
        return new BackgroundViewHolder(ViewInflater.inflate(view, R.layout.square_view_item, view, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) holder;
        BackgroundItem backgroundItem = (BackgroundItem) this.items.get(i);
        if (backgroundItem.isColor) {
            // Only a colour item at row 0 gets the special frame and the iv_none foreground; in
            // the colour list that item is white.
            if (i == 0) {
                backgroundViewHolder.squareView.setBackgroundResource(R.drawable.background_select_new_collage);
                backgroundViewHolder.squareView.setForeground(this.context.getResources().getDrawable(R.drawable.iv_none));
            } else {
                backgroundViewHolder.squareView.setBackgroundColor(backgroundItem.colorOrResId);
                // Clears the foreground so a holder recycled from row 0 does not keep the iv_none
                // icon.
                backgroundViewHolder.squareView.setForeground((Drawable) null);
            }
        } else if (backgroundItem.drawable != null) {
            // Image swatches swap squareView for imageView, which the holder hid when it was
            // created.
            backgroundViewHolder.squareView.setVisibility(View.GONE);
            backgroundViewHolder.imageView.setVisibility(View.VISIBLE);
            backgroundViewHolder.imageView.setImageDrawable(backgroundItem.drawable);
        } else {
            backgroundViewHolder.squareView.setBackgroundResource(backgroundItem.colorOrResId);
        }

        // The border goes on wrapView, apart from the swatch content, so it is drawn for all three
        // kinds.
        if (this.selectedIndex == i) {
            backgroundViewHolder.wrapView.setForeground(this.context.getDrawable(R.drawable.background_select_new));
        } else {
            backgroundViewHolder.wrapView.setForeground(this.context.getDrawable(R.drawable.border_transparent_view));
        }
    }

    public BackgroundSelectAdapter(Context context, BackgroundSelectListener backgroundSelectListener, int i) {
        this.context = context;
        this.listener = backgroundSelectListener;
        // Gradient list: fourteen resource swatches in display order. Row 0 here is a resource, so
        // the row-0 none styling does not apply.
        this.items.add(new BackgroundItem(R.drawable.gradient_1));
        this.items.add(new BackgroundItem(R.drawable.gradient_2));
        this.items.add(new BackgroundItem(R.drawable.gradient_3));
        this.items.add(new BackgroundItem(R.drawable.gradient_4));
        this.items.add(new BackgroundItem(R.drawable.gradient_5));
        this.items.add(new BackgroundItem(R.drawable.gradient_11));
        this.items.add(new BackgroundItem(R.drawable.gradient_10));
        this.items.add(new BackgroundItem(R.drawable.gradient_6));
        this.items.add(new BackgroundItem(R.drawable.gradient_7));
        this.items.add(new BackgroundItem(R.drawable.gradient_13));
        this.items.add(new BackgroundItem(R.drawable.gradient_14));
        this.items.add(new BackgroundItem(R.drawable.gradient_16));
        this.items.add(new BackgroundItem(R.drawable.gradient_17));
        this.items.add(new BackgroundItem(R.drawable.gradient_18));
    }


    /**
     * Builds one item per drawable, in the given order, with isPlainFill always the opposite of
     * isImageBacked. The new empty list replaces the one from the field initializer.
     */
    public BackgroundSelectAdapter(Context context, CollageMakerActivity collageMakerActivity, ArrayList<Drawable> arrayList, boolean isImageBacked) {
        this.items = new ArrayList();
        this.context = context;
        this.listener = collageMakerActivity;

        Iterator<Drawable> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            this.items.add(new BackgroundItem(isImageBacked, !isImageBacked, iterator.next()));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
