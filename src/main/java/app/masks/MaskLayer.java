package app.masks;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One mask layer: the quads that bound its cells and the drawables that shape them.
 */
public class MaskLayer {
    public final ArrayList<PointF[]> cells;
    public final ArrayList<MaskResource> resources = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public MaskLayer(ArrayList cells) {
        this.cells = cells;
    }
}
