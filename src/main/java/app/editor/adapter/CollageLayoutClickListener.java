/*
 * Handles a tap on one collage preview. It rebuilds the editing PuzzleView of the
 * CollageMakerActivity with the tapped layout and keeps the pieces' contents, then marks the
 * tapped position as selected in the adapter. The adapter's listener is cast to that activity, so
 * it must be one.
 */
package app.editor.adapter;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.newcollage.PuzzleLayoutParser;
import com.caltetix.photo.editor.newcollage.PuzzleView;

import java.util.ArrayList;

import app.collage.GridPuzzleLayout;
import puzzle.PuzzlePiece;
import app.collage.SlantPuzzleLayout;

public final class CollageLayoutClickListener implements View.OnClickListener {
    public final int position;
    public final CollageAdapter adapter;
    public final com.caltetix.photo.editor.newcollage.PuzzleLayout layout;

    public CollageLayoutClickListener(final CollageAdapter adapter, final com.caltetix.photo.editor.newcollage.PuzzleLayout layout, final int position) { // editor: collage layout tap that selects template and applies it to puzzleView
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Notify listener of selected layout and repopulate with photos
        CollageAdapter.CollageListener listener = adapter.listener;
        if (listener != null) {
            // Layouts other than GridPuzzleLayout and SlantPuzzleLayout leave activeIndex at 0.
            // The rebuild is skipped when this index equals the adapter's selectedIndex.
            int activeIndex = 0;
            if (layout instanceof GridPuzzleLayout) {
                activeIndex = ((GridPuzzleLayout) layout).index;
            } else if (layout instanceof SlantPuzzleLayout) {
                activeIndex = ((SlantPuzzleLayout) layout).index;
            } if (activeIndex != adapter.selectedIndex) {
                CollageMakerActivity activity = ((CollageMakerActivity) listener);
                // A fresh layout is parsed from the tapped one's info and given the current piece
                // radian and padding, so the preview instance in the list is not changed.
                com.caltetix.photo.editor.newcollage.PuzzleLayout clickedLayout = PuzzleLayoutParser.parse(layout.getInfo());
                clickedLayout.setRadian(activity.puzzleView.getPieceRadian());
                clickedLayout.setPadding(activity.puzzleView.getPiecePadding());
                PuzzleView puzzleView = activity.puzzleView;
                // Piece contents are copied into a separate list before the layout is replaced,
                // then added back in their old order.
                ArrayList<PuzzlePiece> pieceList = new ArrayList<>(puzzleView.pieces);
                puzzleView.setPuzzleLayout(clickedLayout);
                for (PuzzlePiece piece : pieceList) {
                    puzzleView.addPieceContent(piece.content);
                }
                puzzleView.invalidate();
            }

        }
        // Mark as selected item
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
