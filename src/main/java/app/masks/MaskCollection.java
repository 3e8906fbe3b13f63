package app.masks;

import java.util.ArrayList;

/**
 * A set of collage layouts, each a MaskLayer of cells (and the drawables that shape them), built
 * for one canvas size by a subclass.
 */
public abstract class MaskCollection {
    public ArrayList<MaskLayer> layers;
}
