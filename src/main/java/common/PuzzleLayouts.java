package common;

import app.collage.GridPuzzleLayout;
import app.collage.SlantPuzzleLayout;

import com.caltetix.photo.editor.newcollage.PuzzleLayout;

import java.util.ArrayList;

/**
 * The grid collage layouts offered for a number of photos: straight rows and columns in several
 * splits, then the same splits with slanted dividers. Every count from 1 up gets at least one.
 */
public final class PuzzleLayouts {
    private PuzzleLayouts() {
    }

    public static ArrayList<PuzzleLayout> getLayouts(int count) {
        count = Math.max(1, count);
        ArrayList<int[]> splits = new ArrayList<>();
        splits.add(split(count, 1));
        if (count > 1) {
            splits.add(split(count, count));
        }
        for (int perRow = 2; perRow < count; perRow++) {
            splits.add(split(count, perRow));
        }
        ArrayList<PuzzleLayout> layouts = new ArrayList<>();
        int index = 0;
        for (int[] rows : splits) {
            layouts.add(new GridPuzzleLayout(index++, rows, false));
            if (rows.length > 1 && rows.length != count) {
                layouts.add(new GridPuzzleLayout(index++, rows, true));
            }
        }
        if (count > 1) {
            for (int[] rows : splits) {
                layouts.add(new SlantPuzzleLayout(index++, rows, 0.1f));
            }
        }
        return layouts;
    }

    /** count areas in rows of perRow, the first rows taking the remainder one each. */
    private static int[] split(int count, int perRow) {
        int rowCount = (count + perRow - 1) / perRow;
        int[] rows = new int[rowCount];
        for (int i = 0; i < count; i++) {
            rows[i % rowCount]++;
        }
        return rows;
    }
}
