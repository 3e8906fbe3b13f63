package com.caltetix.photo.editor.newcollage;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid collage layout: areas that tile the unit square, each a polygon given as
 * x0,y0,x1,y1,... fractions of the collage. Laid out in a view's bounds, an area becomes a path;
 * padding (space between areas) and radian (corner radius) are applied when pieces are drawn.
 */
public abstract class PuzzleLayout {
    /** Everything needed to build the same layout again (see PuzzleLayoutParser). */
    public static final class Info {
        public static final int TYPE_GRID = 0;
        public static final int TYPE_SLANT = 1;
        public final int type;
        public final int index;
        public final List<float[]> areas;
        public final float padding;
        public final float radian;

        public Info(int type, int index, List<float[]> areas, float padding, float radian) {
            this.type = type;
            this.index = index;
            this.areas = areas;
            this.padding = padding;
            this.radian = radian;
        }
    }

    public final List<float[]> areas = new ArrayList<>();
    public final RectF bounds = new RectF();
    public float padding;
    public float radian;
    /** The layout's number among those for its photo count. */
    public int index;

    protected PuzzleLayout(int index) {
        this.index = index;
    }

    public abstract int getType();

    public Info getInfo() {
        return new Info(getType(), index, new ArrayList<>(areas), padding, radian);
    }

    public int getAreaCount() {
        return areas.size();
    }

    public int getPieceCount() {
        return areas.size();
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public void setBounds(RectF bounds) {
        this.bounds.set(bounds);
    }

    /** Forgets the bounds, padding and corner radius it was laid out with. */
    public void reset() {
        bounds.setEmpty();
        padding = 0f;
        radian = 0f;
    }

    /** The polygon of area i in the current bounds. */
    public Path getAreaPath(int i) {
        float[] p = areas.get(i);
        Path path = new Path();
        for (int k = 0; k < p.length; k += 2) {
            float x = bounds.left + p[k] * bounds.width();
            float y = bounds.top + p[k + 1] * bounds.height();
            if (k == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    /** The bounding box of area i in the current bounds. */
    public RectF getAreaRect(int i) {
        RectF rect = new RectF();
        getAreaPath(i).computeBounds(rect, true);
        return rect;
    }

    /** Whether (x, y) lies in area i (even-odd rule on its polygon). */
    public boolean contains(int i, float x, float y) {
        float[] p = areas.get(i);
        float u = (x - bounds.left) / bounds.width();
        float v = (y - bounds.top) / bounds.height();
        boolean inside = false;
        for (int a = 0, b = p.length - 2; a < p.length; b = a, a += 2) {
            if ((p[a + 1] > v) != (p[b + 1] > v)
                    && u < (p[b] - p[a]) * (v - p[a + 1]) / (p[b + 1] - p[a + 1]) + p[a]) {
                inside = !inside;
            }
        }
        return inside;
    }

    protected void addRect(float left, float top, float right, float bottom) {
        areas.add(new float[]{left, top, right, top, right, bottom, left, bottom});
    }
}
