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
import puzzle.PieceItem;
import puzzle.PuzzlePiece;
import tools.ToolType;

import java.util.ArrayList;

/**
 * Tool row for the collage editor. Clicks drive CollageMakerActivity directly, so the listener
 * given here must be that activity.
 */
public final class CollageToolsAdapter extends RecyclerView.Adapter {
    public ArrayList items = new ArrayList();
    public CollageToolListener listener;

    public interface CollageToolListener {
    }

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

    public CollageToolsAdapter(CollageToolListener listener) {
        this.listener = listener;
        // Insertion order sets only the display order. Clicks read the ToolType from the item, not
        // its position.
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
        CollageToolViewHolder gridHolder = (CollageToolViewHolder) holder;
        CollageTool tool = (CollageTool) items.get(position);
        gridHolder.title.setText(tool.title);
        gridHolder.icon.setImageResource(tool.iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollageToolViewHolder(ViewInflater.inflate(parent, R.layout.row_editing_tools, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CollageToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public CollageToolViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.imgToolIcon);
            this.title = itemView.findViewById(R.id.txtTool);

            itemView.findViewById(R.id.wrapTool).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throws ClassCastException if the listener is anything other than
                    // CollageMakerActivity.
                    CollageMakerActivity collageMakerActivity = (CollageMakerActivity) listener;
                    ToolType type = ((CollageTool) items.get(getAdapterPosition())).type;
                    // selectedTool is recorded before the switch, so it is updated even for types
                    // that fall to default.
                    collageMakerActivity.selectedTool = type;
                    // Cases are ToolType ordinals
                    switch (type.ordinal()) {
                        // Background tool built from the collage's own pieces. Each piece drawable
                        // becomes a choice, and selectedIndex -1 starts with none highlighted.
                        case 5:
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);



                            ArrayList<Drawable> backgroundSet = new ArrayList<>();
                            // If the view has no pieces, the adapter gets an empty list.
                            for (PuzzlePiece piece : collageMakerActivity.puzzleView.getPuzzlePieces()) {
                                backgroundSet.add(piece.drawable);
                            }
                            collageMakerActivity.backgroundAdapter = new BackgroundSelectAdapter(collageMakerActivity.getApplicationContext(), collageMakerActivity, backgroundSet, true);
                            collageMakerActivity.backgroundAdapter.selectedIndex = -1;
                            collageMakerActivity.backgroundRecycler.setAdapter(collageMakerActivity.backgroundAdapter);
                            collageMakerActivity.resetToolPanels();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.slideUp(collageMakerActivity.colorPanel);
                            collageMakerActivity.setActivePanel(collageMakerActivity.colorPanel);
                            // Mode 0 is checked first and assumes the background is a
                            // ColorDrawable. A ColorDrawable under any other mode falls into the
                            // image-backed branch. A background matching none of the branches
                            // leaves backgroundItem as it was.
                            if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 0) {
                                collageMakerActivity.backgroundItem.isColor = true;
                                collageMakerActivity.backgroundItem.isImageBacked = false;
                                collageMakerActivity.backgroundItem.colorOrResId = ((ColorDrawable) collageMakerActivity.puzzleView.getBackground()).getColor();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 2 || (collageMakerActivity.puzzleView.getBackground() instanceof ColorDrawable)) {
                                collageMakerActivity.backgroundItem.isImageBacked = true;
                                collageMakerActivity.backgroundItem.isColor = false;
                                collageMakerActivity.backgroundItem.drawable = collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackground() instanceof GradientDrawable) {
                                collageMakerActivity.backgroundItem.isImageBacked = false;
                                collageMakerActivity.backgroundItem.isColor = false;
                                collageMakerActivity.backgroundItem.drawable = (GradientDrawable) collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else {
                                return;
                            }
                        // The current layout, aspect ratio, piece radian and padding are copied
                        // into the activity before free editing begins. The ratio list is reset
                        // with no highlighted entry.
                        case 22:
                            collageMakerActivity.puzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                            collageMakerActivity.aspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                            collageMakerActivity.pieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                            collageMakerActivity.piecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                            // selectedIndex -1 clears the ratio highlight, and the notify call
                            // below redraws it.
                            collageMakerActivity.ratioRecycler.b0(0);
                            ((AspectRatioAdapter) collageMakerActivity.ratioRecycler.getAdapter()).selectedIndex = -1;
                            collageMakerActivity.ratioRecycler.getAdapter().notifyDataSetChanged();
                            collageMakerActivity.setupFreeEditing();
                            collageMakerActivity.resetToolPanels();
                            collageMakerActivity.slideUp(collageMakerActivity.layoutPanel);
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.setActivePanel(collageMakerActivity.layoutPanel);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.refreshRatioSelection();
                            return;
                        // Same steps as the case above, except setupRatioEditing replaces
                        // setupFreeEditing.
                        case 82:
                            collageMakerActivity.puzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                            collageMakerActivity.aspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                            collageMakerActivity.pieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                            collageMakerActivity.piecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                            collageMakerActivity.ratioRecycler.b0(0);
                            ((AspectRatioAdapter) collageMakerActivity.ratioRecycler.getAdapter()).selectedIndex = -1;
                            collageMakerActivity.ratioRecycler.getAdapter().notifyDataSetChanged();
                            collageMakerActivity.setupRatioEditing();
                            collageMakerActivity.resetToolPanels();
                            collageMakerActivity.slideUp(collageMakerActivity.layoutPanel);
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.setActivePanel(collageMakerActivity.layoutPanel);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.refreshRatioSelection();
                            return;
                            // Layout tool. It snapshots the same four values, but a missing layout
                            // selection defaults to the first entry. Unlike the two cases above,
                            // it swaps the main bar for the confirm bar and skips
                            // refreshRatioSelection.
                            case 81:
                                collageMakerActivity.puzzleLayout = collageMakerActivity.puzzleView.getPuzzleLayout();
                                collageMakerActivity.aspectRatio = collageMakerActivity.puzzleView.getAspectRatio();
                                collageMakerActivity.pieceRadian = collageMakerActivity.puzzleView.getPieceRadian();
                                collageMakerActivity.piecePadding = collageMakerActivity.puzzleView.getPiecePadding();
                                collageMakerActivity.layoutRecycler.b0(0);
                                // -1 means no layout is selected, and this ensures one row is
                                // always highlighted.
                                if (((CollageAdapter) collageMakerActivity.layoutRecycler.getAdapter()).selectedIndex == -1) {
                                    ((CollageAdapter) collageMakerActivity.layoutRecycler.getAdapter()).selectedIndex = 0;
                                }
                                collageMakerActivity.layoutRecycler.getAdapter().notifyDataSetChanged();
                                collageMakerActivity.ratioRecycler.b0(0);
                                ((AspectRatioAdapter) collageMakerActivity.ratioRecycler.getAdapter()).selectedIndex = -1;
                                collageMakerActivity.ratioRecycler.getAdapter().notifyDataSetChanged();
                                collageMakerActivity.setupLayoutEditing();
                                collageMakerActivity.resetToolPanels();
                                collageMakerActivity.slideUp(collageMakerActivity.layoutPanel);
                                collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                                collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                                collageMakerActivity.setActivePanel(collageMakerActivity.layoutPanel);
                                collageMakerActivity.mainBar.setVisibility(View.GONE);
                                collageMakerActivity.confirmBar.setVisibility(View.VISIBLE);
                                collageMakerActivity.puzzleView.p(true);
                                collageMakerActivity.puzzleView.setTouchEnable(false);
                                return;
                        // Border tool. It passes false to puzzleView.p, where the layout and
                        // background cases pass true. Touch stays disabled while the panel is
                        // open.
                        case 19:

                            collageMakerActivity.borderPanel.setVisibility(View.VISIBLE);

                            collageMakerActivity.puzzleView.setTouchEnable(false);

                            collageMakerActivity.resetToolPanels();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.slideUp(collageMakerActivity.borderPanel);
                            collageMakerActivity.borderToolView.setVisibility(View.VISIBLE);
                            collageMakerActivity.puzzleView.p(false);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            // Cases that break and cases that return both end the handler, because
                            // nothing follows the switch.
                            break;
                        // Piece list tool. pieceItems is filled only while empty, so repeat taps
                        // add no duplicates. Pieces changed later are not re-read here. Each
                        // PieceItem gets the piece drawable for both arguments.
                        case 12:
                            if (collageMakerActivity.pieceItems.isEmpty()) {
                                for (PuzzlePiece piece : collageMakerActivity.puzzleView.getPuzzlePieces()) {
                                    collageMakerActivity.pieceItems.add(new PieceItem(piece.drawable, piece.drawable));
                                }
                            }
                            collageMakerActivity.new PieceLoadTask().execute();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.pieceListPanel.setVisibility(View.VISIBLE);
                            collageMakerActivity.slideUp(collageMakerActivity.pieceListPanel);
                            collageMakerActivity.resetToolPanels();
                            // The loading view is hidden right after the task starts, in the same
                            // call.
                            collageMakerActivity.pieceLoadingView.setVisibility(View.GONE);
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            break;

                            // Text tool. It opens TextEditorActivity with request code 567, and
                            // that code identifies this launch when the result comes back to the
                            // activity.
                            case 11:
                                collageMakerActivity.puzzleView.setTouchEnable(false);

                                collageMakerActivity.textPanel.setVisibility(View.VISIBLE);
                                collageMakerActivity.textToolView.setVisibility(View.VISIBLE);
                                collageMakerActivity.resetToolPanels();
                                collageMakerActivity.puzzleView.p(false);
                                collageMakerActivity.startActivityForResult(new Intent(collageMakerActivity, TextEditorActivity.class), 567);
                                collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                                collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                                break;

                        // Background options tool. It uses loadBackgroundOptions instead of the
                        // piece drawables, then captures the current background with the same mode
                        // rules as the case above.
                        case 83:
                            collageMakerActivity.puzzleView.p(true);
                            collageMakerActivity.puzzleView.setTouchEnable(false);
                            collageMakerActivity.resetToolPanels();
                            collageMakerActivity.loadBackgroundOptions();
                            collageMakerActivity.slideDown(collageMakerActivity.toolsPanel);
                            collageMakerActivity.toolsPanel.setVisibility(View.GONE);
                            collageMakerActivity.slideUp(collageMakerActivity.backgroundOptionsPanel);
                            collageMakerActivity.setActivePanel(collageMakerActivity.backgroundOptionsPanel);
                            // Mode 0 assumes a ColorDrawable background. A ColorDrawable under
                            // another mode is stored as image-backed.
                            if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 0) {
                                collageMakerActivity.backgroundItem.isColor = true;
                                collageMakerActivity.backgroundItem.isImageBacked = false;
                                collageMakerActivity.backgroundItem.colorOrResId = ((ColorDrawable) collageMakerActivity.puzzleView.getBackground()).getColor();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackgroundResourceMode() == 2 || (collageMakerActivity.puzzleView.getBackground() instanceof ColorDrawable)) {
                                collageMakerActivity.backgroundItem.isImageBacked = true;
                                collageMakerActivity.backgroundItem.isColor = false;
                                collageMakerActivity.backgroundItem.drawable = collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else if (collageMakerActivity.puzzleView.getBackground() instanceof GradientDrawable) {
                                collageMakerActivity.backgroundItem.isImageBacked = false;
                                collageMakerActivity.backgroundItem.isColor = false;
                                collageMakerActivity.backgroundItem.drawable = (GradientDrawable) collageMakerActivity.puzzleView.getBackground();
                                return;
                            } else {
                                return;
                            }

                        // Unmatched types change no panel. Only selectedTool above is updated.
                        default:
                            break;
                    }
                }
            });
        }
    }
}
