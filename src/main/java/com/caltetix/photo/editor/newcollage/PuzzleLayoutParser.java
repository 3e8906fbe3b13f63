package com.caltetix.photo.editor.newcollage;

import app.collage.GridPuzzleLayout;
import app.collage.SlantPuzzleLayout;

/**
 * Builds a new layout from a layout's Info, so a view never shares a layout object with another.
 */
public final class PuzzleLayoutParser {
    private PuzzleLayoutParser() {
    }

    public static PuzzleLayout parse(PuzzleLayout.Info info) {
        if (info.type == PuzzleLayout.Info.TYPE_SLANT) {
            return new SlantPuzzleLayout(info);
        }
        return new GridPuzzleLayout(info);
    }
}
