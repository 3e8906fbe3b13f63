/*
 * Shows two-tone swatches for PortraitActivity. Item 0 is a swap button, and every other item
 * pairs the primary and secondary colors at the same index. A tap moves the selection border, then
 * either installs a new adapter with the opposite invertColors setting or applies the pair to the
 * activity's views. The activity's userPlan decides which color of the pair tints the images and
 * which fills the background layout, and invertColors makes the same choice for the thumbnail's
 * two views, so the swap button keeps the two in step. The listener must be a PortraitActivity
 * because onClick casts it.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

import app.inapp.InAppUtils;
import app.inapp.ViewInflater;
import theme.ThemeSettings;
import tools.ToolType;

public final class PortraitColorAdapter extends RecyclerView.Adapter {

    public Context context;
    public ColorPickListener listener;
    /**
     * When true, the primary color goes on color1View. The swap button creates the true variant at
     * the same time as it sets userPlan to PRO.
     */
    public boolean invertColors;
    /**
     * Starts at 1, the first real swatch, because item 0 is the swap button.
     */
    public int selectedPosition = 1;

    public ArrayList<PrimaryColor> primaryColors = new ArrayList<>();
    public ArrayList<SecondaryColor> secondaryColors = new ArrayList<>();

    /**
     * Declares no methods. The adapter reaches the activity by casting this listener, not by
     * calling the interface.
     */
    public interface ColorPickListener {
    }

    /**
     * PrimaryColor and SecondaryColor each wrap one parsed color int. The two lists are parallel
     * and are matched by index.
     */
    public final class PrimaryColor {

        public int colorValue;

        public PrimaryColor(int colorValue) {
            this.colorValue = colorValue;
        }
    }

    public final class SecondaryColor {

        public int colorValue;

        public SecondaryColor(int colorValue) {
            this.colorValue = colorValue;
        }
    }

    public PortraitColorAdapter(Context context, ColorPickListener listener, boolean inverColors) {
        this.context = context;
        this.listener = listener;
        invertColors = inverColors;
        // Both string lists hold 61 hex colors and must keep the same length and order, since each
        // swatch takes its two colors from the same index in both.
        ArrayList<String> primaryColorsList = new ArrayList<>();
        primaryColorsList.add("#f8f8f8");
        primaryColorsList.add("#f9ca24");
        primaryColorsList.add("#f0932b");
        primaryColorsList.add("#eb4d4b");
        primaryColorsList.add("#6ab04c");
        primaryColorsList.add("#c7ecee");
        primaryColorsList.add("#22a6b3");
        primaryColorsList.add("#be2edd");
        primaryColorsList.add("#4834d4");
        primaryColorsList.add("#130f40");
        primaryColorsList.add("#535c68");
        primaryColorsList.add("#0097e6");
        primaryColorsList.add("#8c7ae6");
        primaryColorsList.add("#e1b12c");
        primaryColorsList.add("#44bd32");
        primaryColorsList.add("#40739e");
        primaryColorsList.add("#c23616");
        primaryColorsList.add("#dcdde1");
        primaryColorsList.add("#718093");
        primaryColorsList.add("#192a56");
        primaryColorsList.add("#2f3640");
        primaryColorsList.add("#F97F51");
        primaryColorsList.add("#1B9CFC");
        primaryColorsList.add("#F8EFBA");
        primaryColorsList.add("#58B19F");
        primaryColorsList.add("#2C3A47");
        primaryColorsList.add("#6D214F");
        primaryColorsList.add("#182C61");
        primaryColorsList.add("#FC427B");
        primaryColorsList.add("#BDC581");
        primaryColorsList.add("#82589F");
        primaryColorsList.add("#c56cf0");
        primaryColorsList.add("#ffb8b8");
        primaryColorsList.add("#ff3838");
        primaryColorsList.add("#ff9f1a");
        primaryColorsList.add("#fff200");
        primaryColorsList.add("#3ae374");
        primaryColorsList.add("#67e6dc");
        primaryColorsList.add("#17c0eb");
        primaryColorsList.add("#7158e2");
        primaryColorsList.add("#3d3d3d");
        primaryColorsList.add("#2c2c54");
        primaryColorsList.add("#474787");
        primaryColorsList.add("#aaa69d");
        primaryColorsList.add("#227093");
        primaryColorsList.add("#218c74");
        primaryColorsList.add("#b33939");
        primaryColorsList.add("#cd6133");
        primaryColorsList.add("#84817a");
        primaryColorsList.add("#cc8e35");
        primaryColorsList.add("#ccae62");
        primaryColorsList.add("#F79F1F");
        primaryColorsList.add("#A3CB38");
        primaryColorsList.add("#1289A7");
        primaryColorsList.add("#D980FA");
        primaryColorsList.add("#B53471");
        primaryColorsList.add("#EA2027");
        primaryColorsList.add("#006266");
        primaryColorsList.add("#1B1464");
        primaryColorsList.add("#5758BB");
        primaryColorsList.add("#6F1E51");
        ArrayList<String> secondarryColorsList = new ArrayList<>();
        secondarryColorsList.add("#ffffff");
        secondarryColorsList.add("#f6e58d");
        secondarryColorsList.add("#ffbe76");
        secondarryColorsList.add("#ff7979");
        secondarryColorsList.add("#badc58");
        secondarryColorsList.add("#dff9fb");
        secondarryColorsList.add("#7ed6df");
        secondarryColorsList.add("#e056fd");
        secondarryColorsList.add("#686de0");
        secondarryColorsList.add("#30336b");
        secondarryColorsList.add("#95afc0");
        secondarryColorsList.add("#00a8ff");
        secondarryColorsList.add("#9c88ff");
        secondarryColorsList.add("#fbc531");
        secondarryColorsList.add("#4cd137");
        secondarryColorsList.add("#487eb0");
        secondarryColorsList.add("#e84118");
        secondarryColorsList.add("#f5f6fa");
        secondarryColorsList.add("#7f8fa6");
        secondarryColorsList.add("#273c75");
        secondarryColorsList.add("#353b48");
        secondarryColorsList.add("#FEA47F");
        secondarryColorsList.add("#25CCF7");
        secondarryColorsList.add("#EAB543");
        secondarryColorsList.add("#55E6C1");
        secondarryColorsList.add("#CAD3C8");
        secondarryColorsList.add("#B33771");
        secondarryColorsList.add("#3B3B98");
        secondarryColorsList.add("#FD7272");
        secondarryColorsList.add("#9AECDB");
        secondarryColorsList.add("#D6A2E8");
        secondarryColorsList.add("#cd84f1");
        secondarryColorsList.add("#ffcccc");
        secondarryColorsList.add("#ff4d4d");
        secondarryColorsList.add("#ffaf40");
        secondarryColorsList.add("#fffa65");
        secondarryColorsList.add("#32ff7e");
        secondarryColorsList.add("#7efff5");
        secondarryColorsList.add("#18dcff");
        secondarryColorsList.add("#7d5fff");
        secondarryColorsList.add("#4b4b4b");
        secondarryColorsList.add("#40407a");
        secondarryColorsList.add("#706fd3");
        secondarryColorsList.add("#f7f1e3");
        secondarryColorsList.add("#34ace0");
        secondarryColorsList.add("#33d9b2");
        secondarryColorsList.add("#ff5252");
        secondarryColorsList.add("#ff793f");
        secondarryColorsList.add("#d1ccc0");
        secondarryColorsList.add("#ffb142");
        secondarryColorsList.add("#ffda79");
        secondarryColorsList.add("#FFC312");
        secondarryColorsList.add("#C4E538");
        secondarryColorsList.add("#12CBC4");
        secondarryColorsList.add("#FDA7DF");
        secondarryColorsList.add("#ED4C67");
        secondarryColorsList.add("#EE5A24");
        secondarryColorsList.add("#009432");
        secondarryColorsList.add("#0652DD");
        secondarryColorsList.add("#9980FA");
        secondarryColorsList.add("#833471");

        // Each loop drops the last two strings, leaving 59 parsed colors per list, indexes 0 to
        // 58. getItemCount uses the primary list, so a shorter secondary list would make bind
        // throw.
        for (int i = 0; i < primaryColorsList.size() - 2; i++)
            primaryColors.add(new PrimaryColor(Color.parseColor(primaryColorsList.get(i))));
        for (int i = 0; i < secondarryColorsList.size() - 2; i++)
            secondaryColors.add(new SecondaryColor(Color.parseColor(secondarryColorsList.get(i))));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortraitColorHolder(ViewInflater.inflate(parent, R.layout.item_color_portrait, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        PortraitColorHolder viewHolder = (PortraitColorHolder) holder;
        // Only the selected item gets a visible line-colored border, chosen by the global
        // dark-mode flag. All others get a transparent border, so a recycled holder loses an old
        // highlight.
        if (selectedPosition == position) {
            if (ThemeSettings.darkModeEnabled)
                InAppUtils.setBorderColorFromResource(context, R.color.lineColor, viewHolder.layout);
            else
                InAppUtils.setBorderColorFromResource(context, R.color.lineColorLight, viewHolder.layout);
        } else {
            InAppUtils.setBorderColorFromResource(context, R.color.transparent, viewHolder.layout);
        }
        // Resets the second view's drawable on every bind, before the color filter below tints it.
        viewHolder.color2View.setImageResource(R.drawable.background_color_item);

        // the first item is the button that swaps the color order
        if (position == 0) {
            viewHolder.refreshView.setVisibility(View.VISIBLE);
            viewHolder.dotsView.setVisibility(View.VISIBLE);
            viewHolder.layout.setVisibility(View.GONE);
        } else {
            // set colors in view holder
            PrimaryColor primaryColor = primaryColors.get(position);
            SecondaryColor secondaryColor = secondaryColors.get(position);

            viewHolder.refreshView.setVisibility(View.GONE);
            viewHolder.dotsView.setVisibility(View.GONE);
            viewHolder.layout.setVisibility(View.VISIBLE);

            // For example, with invertColors true item 3 tints color1View with primaryColors[3]
            // and color2View with secondaryColors[3]. With false the two are swapped.
            if (invertColors) {
                viewHolder.color1View.setColorFilter(primaryColor.colorValue);
                viewHolder.color2View.setColorFilter(secondaryColor.colorValue);
            } else if (!invertColors) {
                viewHolder.color1View.setColorFilter(secondaryColor.colorValue);
                viewHolder.color2View.setColorFilter(primaryColor.colorValue);
            }

        }
    }

    @Override
    public final int getItemCount() {
        // Counts the swap button together with the swatches, 59 items in all, because the button
        // takes index 0.
        return primaryColors.size();
    }

    public final class PortraitColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView color1View;
        public ImageView refreshView;
        public View dotsView;
        public ImageView color2View;

        public RoundedFrameLayout layout;

        public PortraitColorHolder(View view) {
            super(view);


            color1View = view.findViewById(R.id.ivColor1);
            refreshView = view.findViewById(R.id.ivRefresh);
            dotsView = view.findViewById(R.id.vDots);
            // color1View and color2View are the two halves tinted in bind. refreshView and
            // dotsView show only on item 0.
            color2View = view.findViewById(R.id.ivColor2);
            layout = view.findViewById(R.id.rfLayout);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Both the old and the new position are rebound, so the border moves without redrawing
            // the whole list.
            int previousSelectedPos = selectedPosition;
            selectedPosition = getAdapterPosition();
            PortraitColorAdapter.this.notifyItemChanged(previousSelectedPos);
            PortraitColorAdapter.this.notifyItemChanged(selectedPosition);
            // Looked up on every tap, including the swap button, since index 0 still has an entry
            // in both lists.
            PrimaryColor primaryColor = primaryColors.get(selectedPosition);
            SecondaryColor secondaryColor = secondaryColors.get(selectedPosition);
            int position = getAdapterPosition();
            // Throws ClassCastException if the listener is not a PortraitActivity.
            PortraitActivity activity = (PortraitActivity) listener;
            // the first item swaps the color order and rebuilds the list, the others apply their colors
            if (position == 0) {
                // A swap toggles isBusy and userPlan together and installs a fresh adapter.
                // The selection returns to item 1, and this adapter is no longer the one shown.
                if (activity.isBusy) {
                    activity.isBusy = false;
                    activity.userPlan = ToolType.PRO;
                    activity.colorRecycler.setAdapter(new PortraitColorAdapter(activity, activity, true));
                } else {
                    activity.isBusy = true;
                    activity.userPlan = ToolType.FREE;
                    activity.colorRecycler.setAdapter(new PortraitColorAdapter(activity, activity, false));
                }
            } else {
                // userPlan sets the mapping. PRO tints backgroundImageView and styleImageView with
                // the primary color and fills backgroundLayout with the secondary, and FREE
                // reverses that. Any other value leaves the activity unchanged.
                ToolType colorMode = activity.userPlan;
                if (colorMode == ToolType.PRO) {
                    activity.backgroundImageView.setColorFilter(primaryColor.colorValue);
                    // styleImageView is a static field of PortraitActivity, so it is reached
                    // through the class, not the instance.
                    PortraitActivity.styleImageView.setColorFilter(primaryColor.colorValue);
                    activity.backgroundLayout.setBackgroundColor(secondaryColor.colorValue);
                } else if (colorMode == ToolType.FREE) {
                    activity.backgroundImageView.setColorFilter(secondaryColor.colorValue);
                    PortraitActivity.styleImageView.setColorFilter(secondaryColor.colorValue);
                    activity.backgroundLayout.setBackgroundColor(primaryColor.colorValue);
                }
            }

        }
    }

}
