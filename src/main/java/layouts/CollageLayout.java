package layouts;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One page of a template collage: a polygon of canvas points per photo, the masks that shape some
 * of them, and the page's main piece (-1 for none).
 */
public class CollageLayout {
    public ArrayList<PointF[]> points = new ArrayList<>();
    public ArrayList<MaskInfo> masks = new ArrayList<>();
    public int selectedIndex = -1;
}
