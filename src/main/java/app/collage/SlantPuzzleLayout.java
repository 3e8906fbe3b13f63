package app.collage;

import com.caltetix.photo.editor.newcollage.PuzzleLayout;

/**
 * A layout of rows whose dividers slant: as GridPuzzleLayout, but each divider between two areas
 * of a row leans by slant (a fraction of the width) from top to bottom, and the dividers between
 * rows lean the same way from left to right.
 */
public class SlantPuzzleLayout extends PuzzleLayout {
    public SlantPuzzleLayout(int index, int[] rows, float slant) {
        super(index);
        for (int r = 0; r < rows.length; r++) {
            float top = r / (float) rows.length;
            float bottom = (r + 1) / (float) rows.length;
            // Inner row dividers drop by slant from left to right; the outer edges stay straight.
            float topLeft = r == 0 ? 0f : top - slant / 2f;
            float topRight = r == 0 ? 0f : top + slant / 2f;
            float bottomLeft = r == rows.length - 1 ? 1f : bottom - slant / 2f;
            float bottomRight = r == rows.length - 1 ? 1f : bottom + slant / 2f;
            for (int c = 0; c < rows[r]; c++) {
                float left = c / (float) rows[r];
                float right = (c + 1) / (float) rows[r];
                float leftTop = c == 0 ? 0f : left + slant / 2f;
                float leftBottom = c == 0 ? 0f : left - slant / 2f;
                float rightTop = c == rows[r] - 1 ? 1f : right + slant / 2f;
                float rightBottom = c == rows[r] - 1 ? 1f : right - slant / 2f;
                areas.add(new float[]{
                        leftTop, lerp(topLeft, topRight, leftTop),
                        rightTop, lerp(topLeft, topRight, rightTop),
                        rightBottom, lerp(bottomLeft, bottomRight, rightBottom),
                        leftBottom, lerp(bottomLeft, bottomRight, leftBottom)});
            }
        }
    }

    /** A layout rebuilt from saved areas. */
    public SlantPuzzleLayout(Info info) {
        super(info.index);
        areas.addAll(info.areas);
        padding = info.padding;
        radian = info.radian;
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public int getType() {
        return Info.TYPE_SLANT;
    }
}
