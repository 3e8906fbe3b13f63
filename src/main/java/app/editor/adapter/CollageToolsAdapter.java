/*
 * Shows seven collage editing tools, added in the constructor, each a title, an icon resource and
 * a ToolType, in RecyclerView rows inflated from row_editing_tools. Binding only copies the title
 * and icon into the row. At tap time the tool is looked up again from items through the holder's
 * adapter position. A tap casts the stored listener to CollageMakerActivity and drives that
 * activity directly: it records currentToolType, hides the tools strip, slides up the tool's panel
 * and disables puzzle touch. For several tools it also copies layout settings or the current
 * background into activity fields. The ToolType is matched by ordinal, so the enum's declaration
 * order decides which branch runs.
 */
package app.editor.adapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.ViewInflater;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import puzzle.PieceFilterPair;
import puzzle.PuzzlePiece;
import tools.ToolType;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and are
 * cast to CollageToolViewHolder in onBindViewHolder.
 */
public final class CollageToolsAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of CollageTool entries. An entry's index is its adapter position, so the insertion
     * order in the constructor is the order shown on screen.
     */
    public ArrayList items = new ArrayList();
    /**
     * Used only by being cast to CollageMakerActivity in the click handler. Passing any other
     * implementation makes every tap fail with ClassCastException.
     */
    public CollageToolListener listener;

    /**
     * Declares no methods, so the adapter never calls back through it; it serves only as the
     * constructor's parameter type.
     */
    public interface CollageToolListener {
    }

    /**
     * Inner class, so each entry keeps a reference to the adapter that created it. The title is a
     * literal string, not a string resource.
     */
    public final class CollageTool {
        public int iconRes;
        public String title;
        public ToolType type;

        public CollageTool(String title, int iconRes, ToolType type) {
            this.title = title;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    /**
     * Builds the seven entries in display order: Layout, Border, Ratio, Sticker, Text, Bg, Blur.
     * Adding or reordering lines here moves rows. A new ToolType opens a panel only if its ordinal
     * has a case in the click switch.
     */
    public CollageToolsAdapter(CollageToolListener listener) {
        this.listener = listener;
        items.add(new CollageTool("Layout", R.drawable.ic_collage, ToolType.LAYOUT));
        items.add(new CollageTool("Border", R.drawable.ic_set, ToolType.BORDER));
        items.add(new CollageTool("Ratio", R.drawable.ic_ratio, ToolType.RATIO));
        items.add(new CollageTool("Sticker", R.drawable.ic_sticker, ToolType.STICKER));
        items.add(new CollageTool("Text", R.drawable.ic_text, ToolType.TEXT));
        items.add(new CollageTool("Bg", R.drawable.ic_bg, ToolType.BACKGROUND));
        items.add(new CollageTool("Blur", R.drawable.ic_blur, ToolType.BLUR));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter creates only CollageToolViewHolder instances, so this cast holds for every
        // holder it receives.
        CollageToolViewHolder gridHolder = (CollageToolViewHolder) holder;
        // The raw list returns Object, so the entry is cast; items must hold only CollageTool.
        CollageTool tool = (CollageTool) items.get(position);
        gridHolder.title.setText(tool.title);
        // Holders are reused across positions. Both views are overwritten on every bind, so a
        // recycled row keeps no leftover title or icon.
        gridHolder.icon.setImageResource(tool.iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder type.
        return new CollageToolViewHolder(ViewInflater.inflate(parent, R.layout.row_editing_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        // Equals the seven constructor entries unless items is changed from outside, since the
        // list is public.
        return items.size();
    }

    /**
     * Inner class, so the click handler can read the adapter's items and listener without passing
     * them in.
     */
    public final class CollageToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public CollageToolViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on each bind.
            this.icon = itemView.findViewById(R.id.imgToolIcon);
            this.title = itemView.findViewById(R.id.txtTool);

            // The listener sits on the wrapTool child rather than itemView, so only taps on that
            // view open a tool. It is attached once, when the holder is created, and works for any
            // later position because it reads the position at tap time.
            itemView.findViewById(R.id.wrapTool).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollageMakerActivity collageMakerActivity = (CollageMakerActivity) listener;
                    // getAdapterPosition gives the row's position at the moment of the tap, so the
                    // tool resolved here matches the row even after the holder has been rebound to
                    // another entry.
                    ToolType type = ((CollageTool) items.get(getAdapterPosition())).type;
                    // currentToolType is recorded before the switch, so it is updated even for types
                    // that fall to default.
                    collageMakerActivity.currentToolType = type;
                    // Cases are ToolType ordinals
                    switch (type.ordinal()) {
                        // Blur tool: a background built from the collage's own pieces. Each piece drawable
                        // becomes a choice, and selectedIndex -1 starts with none highlighted.
                        case 5:
                            collageMakerActivity.puzzleView.p(true);
                            // Every non-default case in this switch disables puzzle touch; only
                            // unmatched tool types leave it as it was.
                            collageMakerActivity.puzzleView.setTouchEnable(false);



                            // One entry per puzzle piece, in the order getPuzzlePieces returns
                            // them; with three pieces, the list shows those three drawables. Each
                            // drawable is added by reference, not copied.
                            ArrayList<Drawable> backgroundSet = new ArrayList<>();
                            for (PuzzlePiece piece : collageMakerActivity.puzzleView.getPuzzlePieces()) {
                                backgroundSet.add(piece.drawable);
                            }
                            // A fresh adapter replaces any earlier one on each tap, so the list is
                            // rebuilt from the current pieces every time this tool opens.
                            collageMakerActivity.backgroundSelectAdapter = new BackgroundSelectAdapter(collageMakerActivity.getApplicationContext(), collageMakerActivity, backgroundSet, true);
                            collageMakerActivity.backgroundSelectAdapter.selectedIndex = -1;
                            // The list gets the new adapter only after selectedIndex is reset, so
                            // the first time it is bound no entry is highlighted.
                            collageMakerActivity.blurBackgroundList.setAdapter(collageMakerActivity.backgroundSelectAdapter);
                            collageMakerActivity.hideSaveControl();
                            // In every panel case, slideDown on toolsRecycler is followed at once
                            // by setting it GONE. The blur container then slides up and
                            // constrainPuzzleBelow positions the puzzle relative to it.
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            collageMakerActivity.slideUp(collageMakerActivity.blurContainer);
                            collageMakerActivity.constrainPuzzleBelow(collageMakerActivity.blurContainer);
                            // Mode 0 is checked first and assumes the background is a
                            // ColorDrawable. A ColorDrawable under any other mode falls into the
                            // image-backed branch. A background matching none of the branches
                            // leaves backgroundState as it was.
                            if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 0) {
                                collageMakerActivity.backgroundState.isColor = true;
                                collageMakerActivity.backgroundState.isImageBacked = false;
                                // getColor gives the ColorDrawable's packed ARGB int, which is
                                // stored in colorOrResId. With mode 0, a background of any other
                                // Drawable type throws ClassCastException on this cast.
                                collageMakerActivity.backgroundState.colorOrResId = ((ColorDrawable) collageMakerActivity.puzzleView.getBackground()).getColor();
                                // return leaves onClick. Nothing follows the switch, so this has
                                // the same effect as break.
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 2 || (collageMakerActivity.puzzleView.getBackground() instanceof ColorDrawable)) {
                                collageMakerActivity.backgroundState.isImageBacked = true;
                                collageMakerActivity.backgroundState.isColor = false;
                                // The view's background Drawable object itself is stored, so later
                                // changes to that object show through backgroundState.drawable.
                                collageMakerActivity.backgroundState.drawable = collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackground() instanceof GradientDrawable) {
                                collageMakerActivity.backgroundState.isImageBacked = false;
                                collageMakerActivity.backgroundState.isColor = false;
                                // The cast repeats the instanceof check just made, so it cannot
                                // fail. In this branch and the one above, colorOrResId keeps
                                // whatever an earlier capture left there.
                                collageMakerActivity.backgroundState.drawable = (GradientDrawable) collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else {
                                return;
                            }
                        // The current layout, aspect ratio, piece radian and padding are copied
                        // into the activity before the ratio tab opens. The ratio list is reset
                        // with no highlighted entry.
                        case 22:
                            // The four values are read before the panel opens, so these fields
                            // hold the puzzle state from the moment of the tap, even if the panel
                            // later changes the puzzle.
                            collageMakerActivity.savedPuzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                            collageMakerActivity.savedAspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                            collageMakerActivity.savedPieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                            collageMakerActivity.savedPiecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                            collageMakerActivity.ratioList.smoothScrollToPosition(0);
                            ((AspectRatioAdapter) collageMakerActivity.ratioList.getAdapter()).selectedIndex = -1;
                            // Setting selectedIndex alone does not redraw rows already bound;
                            // notifyDataSetChanged rebinds them so no old highlight remains. The
                            // cast above requires the ratio list's adapter to be an
                            // AspectRatioAdapter.
                            collageMakerActivity.ratioList.getAdapter().notifyDataSetChanged();
                            collageMakerActivity.showRatioTools();
                            collageMakerActivity.hideSaveControl();
                            collageMakerActivity.slideUp(collageMakerActivity.changeLayoutLayout);
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            // The puzzle is constrained below changeLayoutLayout, the same
                            // container the border and layout cases slide up.
                            collageMakerActivity.constrainPuzzleBelow(collageMakerActivity.changeLayoutLayout);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.showSaveLayoutIcon();
                            return;
                        // Same steps as the case above, except the border tab (showBorderTools)
                        // opens instead of the ratio tab.
                        case 82:
                            collageMakerActivity.savedPuzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                            collageMakerActivity.savedAspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                            collageMakerActivity.savedPieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                            collageMakerActivity.savedPiecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                            collageMakerActivity.ratioList.smoothScrollToPosition(0);
                            ((AspectRatioAdapter) collageMakerActivity.ratioList.getAdapter()).selectedIndex = -1;
                            collageMakerActivity.ratioList.getAdapter().notifyDataSetChanged();
                            collageMakerActivity.showBorderTools();
                            collageMakerActivity.hideSaveControl();
                            collageMakerActivity.slideUp(collageMakerActivity.changeLayoutLayout);
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            collageMakerActivity.constrainPuzzleBelow(collageMakerActivity.changeLayoutLayout);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.showSaveLayoutIcon();
                            return;
                            // Layout tool. It snapshots the same four values, but a missing layout
                            // selection defaults to the first entry. Unlike the two cases above,
                            // it hides the close icon, shows the save icon and skips
                            // showSaveLayoutIcon.
                            case 81:
                                collageMakerActivity.savedPuzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                                collageMakerActivity.savedAspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                                collageMakerActivity.savedPieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                                collageMakerActivity.savedPiecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                                collageMakerActivity.puzzleList.smoothScrollToPosition(0);
                                // Keeps an existing layout choice and fills in only a missing one.
                                // A selectedIndex of 3 stays 3, while -1 becomes 0. The cast
                                // requires puzzleList's adapter to be a CollageAdapter.
                                if (((CollageAdapter) collageMakerActivity.puzzleList.getAdapter()).selectedIndex == -1) {
                                    ((CollageAdapter) collageMakerActivity.puzzleList.getAdapter()).selectedIndex = 0;
                                }
                                // Rebinds all rows so the possibly changed layout highlight is
                                // drawn.
                                collageMakerActivity.puzzleList.getAdapter().notifyDataSetChanged();
                                // The ratio list is reset here as well, so any ratio highlight is
                                // cleared whenever the layout tool opens.
                                collageMakerActivity.ratioList.smoothScrollToPosition(0);
                                ((AspectRatioAdapter) collageMakerActivity.ratioList.getAdapter()).selectedIndex = -1;
                                collageMakerActivity.ratioList.getAdapter().notifyDataSetChanged();
                                collageMakerActivity.showLayoutTools();
                                collageMakerActivity.hideSaveControl();
                                collageMakerActivity.slideUp(collageMakerActivity.changeLayoutLayout);
                                collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                                collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                                collageMakerActivity.constrainPuzzleBelow(collageMakerActivity.changeLayoutLayout);
                                collageMakerActivity.layoutCloseIcon.setVisibility(View.GONE);
                                collageMakerActivity.saveLayoutIcon.setVisibility(View.VISIBLE);
                                collageMakerActivity.puzzleView.p(true);
                                collageMakerActivity.puzzleView.setTouchEnable(false);
                                return;
                        // Sticker tool. It passes false to puzzleView.p, where the layout and
                        // background cases pass true. Touch stays disabled while the panel is
                        // open.
                        case 19:

                            // stickerLayout is made visible first, then slid up after the tools
                            // strip is hidden. No constrainPuzzleBelow call is made for this
                            // panel, so the puzzle keeps its current constraints.
                            collageMakerActivity.stickerLayout.setVisibility(View.VISIBLE);

                            collageMakerActivity.puzzleView.setTouchEnable(false);

                            collageMakerActivity.hideSaveControl();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            collageMakerActivity.slideUp(collageMakerActivity.stickerLayout);
                            collageMakerActivity.stickerControl.setVisibility(View.VISIBLE);
                            collageMakerActivity.puzzleView.p(false);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            // break and return behave the same here because nothing runs after the
                            // switch.
                            break;
                        // Filter tool. pieceFilterPairs is filled only while empty, so repeat taps
                        // add no duplicates. Pieces changed later are not re-read here. Each
                        // PieceFilterPair gets the piece drawable for both arguments.
                        case 12:
                            if (collageMakerActivity.pieceFilterPairs.isEmpty()) {
                                for (PuzzlePiece piece : collageMakerActivity.puzzleView.getPuzzlePieces()) {
                                    collageMakerActivity.pieceFilterPairs.add(new PieceFilterPair(piece.drawable, piece.drawable));
                                }
                            }
                            // A new PieceFilterLoadTask is created and started on every tap, after
                            // the pairs are filled, so the list is populated before the task
                            // starts. As an inner class of the activity, it is created with
                            // collageMakerActivity as its enclosing instance.
                            collageMakerActivity.new PieceFilterLoadTask().execute();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            // filterLayout is made visible before slideUp, and no
                            // constrainPuzzleBelow call is made for this panel.
                            collageMakerActivity.filterLayout.setVisibility(View.VISIBLE);
                            collageMakerActivity.slideUp(collageMakerActivity.filterLayout);
                            collageMakerActivity.hideSaveControl();
                            // loadingView is hidden right after the task is started, not when the
                            // task finishes.
                            collageMakerActivity.loadingView.setVisibility(View.GONE);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            break;

                            // Shows textLayout and textControl, disables puzzle touch and passes
                            // false to p, as the sticker case does. It then launches
                            // TextEditorActivity for a result. startActivityForResult returns
                            // immediately, so the tools strip below is hidden in the same tap.
                            case 11:
                                collageMakerActivity.puzzleView.setTouchEnable(false);

                                collageMakerActivity.textLayout.setVisibility(View.VISIBLE);
                                collageMakerActivity.textControl.setVisibility(View.VISIBLE);
                                collageMakerActivity.hideSaveControl();
                                collageMakerActivity.puzzleView.p(false);
                                // Request code 567 identifies this launch when the result returns
                                // to the activity's onActivityResult. Changing it here needs the
                                // same change wherever 567 is matched.
                                collageMakerActivity.startActivityForResult(new Intent(collageMakerActivity, TextEditorActivity.class), 567);
                                collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                                collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                                break;

                        // Background tool. It opens the colour tab (showColorTools) instead of the
                        // piece drawables, then captures the current background with the same mode
                        // rules as the case above.
                        case 83:
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.hideSaveControl();
                            collageMakerActivity.showColorTools();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsRecycler);
                            collageMakerActivity.toolsRecycler.setVisibility(View.GONE);
                            // Slides up changeBackgroundLayout and constrains the puzzle below it,
                            // where the earlier background case uses blurContainer.
                            collageMakerActivity.slideUp(collageMakerActivity.changeBackgroundLayout);
                            collageMakerActivity.constrainPuzzleBelow(collageMakerActivity.changeBackgroundLayout);
                            // Same three-branch capture as in the earlier background case. A
                            // change to one copy must be repeated in the other for both tools to
                            // read the background the same way.
                            if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 0) {
                                collageMakerActivity.backgroundState.isColor = true;
                                collageMakerActivity.backgroundState.isImageBacked = false;
                                collageMakerActivity.backgroundState.colorOrResId = ((ColorDrawable) collageMakerActivity.puzzleView.getBackground()).getColor();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 2 || (collageMakerActivity.puzzleView.getBackground() instanceof ColorDrawable)) {
                                collageMakerActivity.backgroundState.isImageBacked = true;
                                collageMakerActivity.backgroundState.isColor = false;
                                collageMakerActivity.backgroundState.drawable = collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackground() instanceof GradientDrawable) {
                                collageMakerActivity.backgroundState.isImageBacked = false;
                                collageMakerActivity.backgroundState.isColor = false;
                                collageMakerActivity.backgroundState.drawable = (GradientDrawable) collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else {
                                return;
                            }

                        // Unmatched types change no panel. Only currentToolType above is updated.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
