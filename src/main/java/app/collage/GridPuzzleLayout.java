package app.collage;

import com.caltetix.photo.editor.newcollage.PuzzleLayout;

/**
 * A layout of straight rows: rows[i] is the number of areas in row i, the rows share the height
 * and each row's areas share its width. With columns set, rows and columns trade places.
 */
public class GridPuzzleLayout extends PuzzleLayout {
    public GridPuzzleLayout(int index, int[] rows, boolean columns) {
        super(index);
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r]; c++) {
                float a0 = r / (float) rows.length;
                float a1 = (r + 1) / (float) rows.length;
                float b0 = c / (float) rows[r];
                float b1 = (c + 1) / (float) rows[r];
                if (columns) {
                    addRect(a0, b0, a1, b1);
                } else {
                    addRect(b0, a0, b1, a1);
                }
            }
        }
    }

    /** A layout rebuilt from saved areas. */
    public GridPuzzleLayout(Info info) {
        super(info.index);
        areas.addAll(info.areas);
        padding = info.padding;
        radian = info.radian;
    }

    @Override
    public int getType() {
        return Info.TYPE_GRID;
    }
}
