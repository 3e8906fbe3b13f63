/*
 * Shows a fixed strip of collage piece tools and turns a tap on one into an edit of the piece
 * handled by the collage's PuzzleView. The constructor fills toolItems once, each row binds a
 * label and icon from its ToolItem, and the row's click handler looks up that item's ToolType by
 * layout position. On every click the listener is cast to CollageMakerActivity, and the handler
 * reads and changes that activity's puzzle view, panels and piece filter state directly. Which
 * action runs depends only on the ordinal of the ToolType constant.
 */
package app.editor.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.editor.fragments.CropDialogFragment;
import app.inapp.ViewInflater;
import app.listeners.CollageDismissListener;
import app.listeners.CollageUndoListener;
import puzzle.PieceFilterPair;
import puzzle.PuzzlePiece;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;
import tools.ToolType;

import java.util.ArrayList;

public final class ToolAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose index is the row position; the bind and click code cast each element back to
     * ToolItem.
     */
    public ArrayList toolItems;
    /**
     * Cast to CollageMakerActivity on each tap, so any other implementation fails with a
     * ClassCastException on the first click.
     */
    public ToolListener listener;

    /**
     * The fifteen tools appear in the order they are added. The click handler goes by each item's
     * ToolType, not by its position, so reordering these calls moves rows without changing what
     * any tool does.
     */
    public ToolAdapter2(ToolListener listener) {
        toolItems = new ArrayList();
        this.listener = listener;
        toolItems.add(new ToolItem("Swap", R.drawable.ic_swaps, ToolType.SWAP));
        toolItems.add(new ToolItem("Replace", R.drawable.ic_photo, ToolType.REPLACE));
        toolItems.add(new ToolItem("Delete", R.drawable.ic_delete, ToolType.DELETE));
        toolItems.add(new ToolItem("Rotate", R.drawable.ic_rotate_right, ToolType.ROTATE));
        // Two entries share the label Rotate and differ only by icon and ToolType.
        toolItems.add(new ToolItem("Rotate", R.drawable.ic_rotate_left, ToolType.ROTATELEFT));
        toolItems.add(new ToolItem("Zoom out", R.drawable.ic_zoom_in, ToolType.ZOOMIN));
        toolItems.add(new ToolItem("Zoom in", R.drawable.ic_zoom_out, ToolType.ZOOMOUT));
        toolItems.add(new ToolItem("H Flip", R.drawable.ic_flip, ToolType.H_FLIP));
        toolItems.add(new ToolItem("V Flip", R.drawable.ic_flip_vertical, ToolType.V_FLIP));
        // The ten-degree rows reuse the rotate icons, so only their labels tell them apart on
        // screen.
        toolItems.add(new ToolItem("-10", R.drawable.ic_rotate_left, ToolType.ROTATELEFT10));
        toolItems.add(new ToolItem("+10", R.drawable.ic_rotate_right, ToolType.ROTATE10));
        toolItems.add(new ToolItem("Up", R.drawable.ic_up, ToolType.UP));
        toolItems.add(new ToolItem("Down", R.drawable.ic_down, ToolType.DOWN));
        toolItems.add(new ToolItem("Right", R.drawable.ic_right, ToolType.RIGHT));
        toolItems.add(new ToolItem("left", R.drawable.ic_left, ToolType.LEFT));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type argument is not read.
        return new ToolViewHolder(ViewInflater.inflate(viewGroup, R.layout.row_piece_tools, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ToolViewHolder viewHolder = (ToolViewHolder) holder;
        // Position i indexes toolItems directly; the cast holds as long as every element is a
        // ToolItem, as the constructor adds them.
        ToolItem tool = (ToolItem) toolItems.get(i);
        viewHolder.label.setText(tool.label);
        viewHolder.icon.setImageResource(tool.iconRes);
    }

    @Override
    public final int getItemCount() {
        // This equals the fifteen entries added in the constructor unless another caller changes
        // the public list.
        return toolItems.size();
    }

    /**
     * It declares no methods, so the tool actions reach the activity through the cast in the click
     * handler, not through this type.
     */
    public interface ToolListener {

    }

    /**
     * Pairs a display label and a drawable resource with the ToolType that decides the action;
     * nothing here is checked.
     */
    public final class ToolItem {
        public String label;
        public int iconRes;
        public ToolType tool;

        public ToolItem(String label, int iconRes, ToolType tool) {
            this.label = label;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }

    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;

        /**
         * Both views are looked up once per holder, and one click listener covers the whole row,
         * so a tap anywhere on it runs the tool.
         */
        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolListener toolListener = listener;
                    // The ToolType is read again from toolItems on each tap, using the row's
                    // current layout position, rather than stored in the holder.
                    ToolType tool = ((ToolItem) toolItems.get(ToolViewHolder.this.getLayoutPosition())).tool;
                    CollageMakerActivity activity = (CollageMakerActivity) toolListener;
                    // Tools are told apart by their ordinal in ToolType
                    int ordinal = tool.ordinal();
                    // Ordinals are matched by an if chain and then two nested switches, and an
                    // ordinal matched by none of them, such as 87, does nothing. Adding, removing
                    // or reordering ToolType constants shifts ordinals and changes which branch a
                    // tool reaches.
                    if (ordinal != 12) {
                        if (ordinal != 13) {
                            if (ordinal != 67) {
                                if (ordinal != 68) {
                                    if (ordinal != 72) {
                                        if (ordinal != 73) {
                                            switch (ordinal) {
                                                case 84:
                                                    {
                                                        // Flip horizontally around the piece's center
                                                        PuzzleView puzzleView = activity.puzzleView;
                                                        PuzzlePiece piece = puzzleView.handlingPiece;
                                                        if (piece != null) {
                                                            // Scaling x by -1 about the center mirrors the piece
                                                            // in place: a point 40 px right of centerX ends 40
                                                            // px left of it, while y is unchanged. With no
                                                            // handling piece, the tap does nothing.
                                                            piece.matrix.postScale(-1.0F, 1.0F, piece.area.centerX(), piece.area.centerY());
                                                            puzzleView.handlingPiece.record();
                                                            puzzleView.invalidate();
                                                        }
                                                        break;
                                                    }
                                                case 85:
                                                    {
                                                        // Flip vertically around the piece's center
                                                        PuzzleView puzzleView = activity.puzzleView;
                                                        PuzzlePiece piece = puzzleView.handlingPiece;
                                                        if (piece != null) {
                                                            // The vertical case negates y about centerY and
                                                            // keeps x; record and invalidate follow the change
                                                            // as in the horizontal case.
                                                            piece.matrix.postScale(1.0F, -1.0F, piece.area.centerX(), piece.area.centerY());
                                                            puzzleView.handlingPiece.record();
                                                            puzzleView.invalidate();
                                                        }
                                                        break;
                                                    }
                                                // This is a 90-degree turn; ordinal 88 passes -90,
                                                // and 89 and 90 pass -10 and 10.
                                                case 86:
                                                    activity.puzzleView.rotate(90.0F);
                                                    break;
                                                default:
                                                    // Ordinals 84 to 86 are handled above; any other
                                                    // value falls into this second switch, and a value
                                                    // it does not match reaches its empty default.
                                                    switch (ordinal) {
                                                        case 88:
                                                            activity.puzzleView.rotate(-90.0F);
                                                            break;
                                                        case 89:
                                                            activity.puzzleView.rotate(-10.0F);
                                                            break;
                                                        case 90:
                                                            activity.puzzleView.rotate(10.0F);
                                                            break;
                                                        case 91:
                                                            // These two cases pass 10 with opposite signs as the
                                                            // first argument of moveBy, while ordinals 72 and 73
                                                            // in the outer if chain pass it as the second.
                                                            activity.puzzleView.moveBy(-10.0F, 0.0F);
                                                            break;
                                                        case 92:
                                                            activity.puzzleView.moveBy(10.0F, 0.0F);
                                                            break;
                                                        case 93:
                                                            {
                                                                // This ends piece editing: the piece controls slide
                                                                // down and are hidden, the main tool list is shown
                                                                // again, resetHandling runs on the puzzle view, and
                                                                // currentMode is set to 6.
                                                                activity.slideDown(activity.pieceControlLayout);
                                                                activity.pieceControlLayout.setVisibility(View.GONE);
                                                                activity.toolsRecycler.setVisibility(View.VISIBLE);
                                                                PuzzleView puzzleView = activity.puzzleView;
                                                                puzzleView.resetHandling();
                                                                puzzleView.currentMode = 6;
                                                                break;
                                                            }
                                                        case 94:
                                                            {
                                                                PuzzleView puzzleView = activity.puzzleView;
                                                                // Unlike the flip cases, this branch reads
                                                                // handlingPiece without a null check, so a piece
                                                                // must be handled when the tool is tapped.
                                                                puzzleView.handlingPiece.record();
                                                                float touchX = puzzleView.touchX;
                                                                float touchY = puzzleView.touchY;
                                                                PointF midPoint = puzzleView.midPoint;
                                                                midPoint.x = (touchX + touchX) / 2.0F;
                                                                midPoint.y = (touchY + touchY) / 2.0F;
                                                                PuzzlePiece piece = puzzleView.handlingPiece;
                                                                // The matrix is first reset to previousMatrix and
                                                                // then scaled by 0.95 about midPoint, so a piece 200
                                                                // px wide under previousMatrix ends 190 px wide.
                                                                piece.matrix.set(piece.previousMatrix);
                                                                piece.matrix.postScale(0.95F, 0.95F, midPoint.x, midPoint.y);
                                                                puzzleView.invalidate();
                                                                break;
                                                            }
                                                        case 95:
                                                            {
                                                                PuzzleView puzzleView = activity.puzzleView;
                                                                puzzleView.handlingPiece.record();
                                                                float touchX = puzzleView.touchX;
                                                                float touchY = puzzleView.touchY;
                                                                PointF midPoint = puzzleView.midPoint;
                                                                midPoint.x = (touchX + touchX) / 2.0F;
                                                                midPoint.y = (touchY + touchY) / 2.0F;
                                                                PuzzlePiece piece = puzzleView.handlingPiece;
                                                                piece.matrix.set(piece.previousMatrix);
                                                                // This mirrors the case above with factor 1.05, so
                                                                // the same 200 px piece ends 210 px wide.
                                                                piece.matrix.postScale(1.05F, 1.05F, midPoint.x, midPoint.y);
                                                                puzzleView.invalidate();
                                                                break;
                                                            }
                                                        default:
                                                            break;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            // Only ordinal 73 reaches this line; ordinal 72, in
                                            // the else branch below, passes the opposite sign.
                                            activity.puzzleView.moveBy(0.0F, 10.0F);
                                        }
                                    } else {
                                        activity.puzzleView.moveBy(0.0F, -10.0F);
                                    }
                                } else {
                                    // Ask before deleting the piece
                                    activity.puzzleView.getPuzzlePieces().size();
                                    // A two-choice dialog is built in which the strings Yes and No
                                    // are paired with a CollageUndoListener and a
                                    // CollageDismissListener, both given the activity. The built
                                    // dialog is stored in activity.alertDialog before it is shown.
                                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity);
                                    AlertController.b_2 params = builder.a;
                                    params.f = "Do you want to delete it?";
                                    params.k = true;
                                    CollageUndoListener deleteListener = new CollageUndoListener(activity);
                                    params.g = "Yes";
                                    params.h = deleteListener;
                                    CollageDismissListener cancelListener = new CollageDismissListener(activity);
                                    params.i = "No";
                                    params.j = cancelListener;
                                    (activity.alertDialog = builder.a()).show();
                                }
                            } else {
                                // Pick a replacement photo from the gallery
                                activity.initPieceFilterPairs();
                                // The gallery launch goes through
                                // AdManager.showInterstitialForResult with the activity, this
                                // intent and 20, not through a direct startActivity call; the
                                // intent carries the string extra tool set to activity_result.
                                Intent intent = new Intent(activity, GalleryActivity.class);
                                intent.putExtra("tool", "activity_result");
                                AdManager.showInterstitialForResult(activity, intent, 20);
                            }
                        } else {
                            // Open the crop dialog with the piece's original photo
                            activity.initPieceFilterPairs();
                            ((BitmapDrawable) activity.puzzleView.getHandlingPiece().drawable).getBitmap();
                            // The crop source is the original in pieceFilterPairs at the piece's index,
                            // not the piece's current drawable. pieceFilterPairs must therefore stay in the
                            // same order as the pieces.
                            int index = activity.pieceIndexOf(activity.puzzleView.getHandlingPiece());
                            // pieceIndexOf must find the handling piece, and the pair at that
                            // index must hold a BitmapDrawable as original, or the get or the cast
                            // throws.
                            Bitmap bitmap = ((BitmapDrawable) ((PieceFilterPair) activity.pieceFilterPairs.get(index)).original).getBitmap();
                            CropDialogFragment cropFragment = new CropDialogFragment();
                            // The fragment gets its bitmap and the activity as callback through
                            // public fields before it is shown under the tag CropFragment.
                            cropFragment.bitmap = bitmap;
                            cropFragment.callback = activity;
                            cropFragment.v0(activity.o0(), "CropFragment");
                        }
                    } else {
                        // Filter the selected piece alone
                        activity.previousSelectedPiece = activity.puzzleView.getHandlingPiece();
                        activity.initPieceFilterPairs();
                        activity.filterMode = true;
                        // PieceFilterLoadTask is an inner class of CollageMakerActivity, so it is
                        // created through activity.new; it starts only after
                        // previousSelectedPiece, the filter pairs and filterMode are set above.
                        activity.new PieceFilterLoadTask().execute(new Void[0]);
                        // Tools and piece tools slide down and are hidden. The filter panel is made
                        // visible before it slides up.
                        activity.slideDown(activity.toolsRecycler);
                        activity.toolsRecycler.setVisibility(View.GONE);
                        activity.slideDown(activity.pieceControlLayout);
                        activity.pieceControlLayout.setVisibility(View.GONE);
                        activity.filterLayout.setVisibility(View.VISIBLE);
                        activity.slideUp(activity.filterLayout);
                        // Last, the save control is hidden while the filter panel is up.
                        activity.hideSaveControl();
                    }
                }
            });

        }


    }
}
