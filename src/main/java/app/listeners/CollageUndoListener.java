/*
 * Removes the currently handled piece from a collage when a dialog button is pressed. If more than
 * one photo remains, it rebuilds the collage for the smaller count; if only one remains, it hands
 * that photo to PhotoEditorActivity. The activity's puzzle pieces, photoPaths and pieceFilterPairs
 * are used as parallel lists that share one index.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.editor.adapter.CollageAdapter;
import puzzle.PieceFilterPair;
import puzzle.PuzzlePiece;
import holder.BitmapHolder;
import common.PuzzleLayouts;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.newcollage.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public final class CollageUndoListener implements DialogInterface.OnClickListener {
    public final CollageMakerActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With one piece or none, nothing is removed, so this path never drops the last photo.
        if (activity.puzzleView.getPuzzlePieces().size() > 1) {
            ArrayList<Bitmap> bArr = new ArrayList<>();
            int indexOf = activity.pieceIndexOf(activity.puzzleView.getHandlingPiece());
            List puzzlePieces = activity.puzzleView.getPuzzlePieces();
            // The same index is removed from the pieces, the paths and the filter pairs. If these
            // lists fall out of step, a different photo than the handled one is dropped.
            puzzlePieces.remove(indexOf);
            activity.puzzleView.invalidate();
            activity.photoPaths.remove(indexOf);
            // Bitmaps come from the filter pairs' applied drawables when there are any, otherwise from the remaining
            // pieces. Every drawable must be a BitmapDrawable or the cast throws.
            if (activity.pieceFilterPairs.size() > 0) {
                activity.pieceFilterPairs.remove(indexOf);
                for (int i2 = 0; i2 < activity.pieceFilterPairs.size(); i2++) {
                    bArr.add(((BitmapDrawable) ((PieceFilterPair) activity.pieceFilterPairs.get(i2)).applied).getBitmap());
                }
            } else {
                for (int i3 = 0; i3 < puzzlePieces.size(); i3++) {
                    bArr.add(((BitmapDrawable) ((PuzzlePiece) puzzlePieces.get(i3)).drawable).getBitmap());
                }
            }
            if (bArr.size() > 1) {
                // Takes the first layout offered for the new photo count. For example, going from
                // three photos to two loads the first two-photo layout and resets the layout
                // list's selection to 0.
                ArrayList strArr = PuzzleLayouts.getLayouts(activity.photoPaths.size());
                activity.savedPuzzleLayout = (PuzzleLayout) strArr.get(0);
                activity.puzzleView.setPuzzleLayout(activity.savedPuzzleLayout);
                activity.puzzleView.setBitmaps(bArr);
                int size = activity.puzzleView.puzzleSlots.size();
                activity.puzzleListAdapter.layouts = PuzzleLayouts.getLayouts(activity.photoPaths.size());
                activity.puzzleListAdapter.bitmaps = null;
                activity.puzzleListAdapter.notifyDataSetChanged();
                ((CollageAdapter) activity.puzzleList.getAdapter()).selectedIndex = 0;
                activity.onBackPressed();
                return;
            }
            // This is reached when exactly one bitmap remains. The bitmap goes through the static
            // BitmapHolder, not through the intent extras.
            BitmapHolder.bitmap = bArr.get(0);
            Intent intent = new Intent(activity, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, intent);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public CollageUndoListener(CollageMakerActivity activity) {
        this.activity = activity;
    }
}
