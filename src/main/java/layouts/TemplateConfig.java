package layouts;

import android.graphics.PointF;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The pages of a template collage for a width by height canvas. A template's imagesConfig names
 * its holes, separated by ';'. A hole is four fractions of the canvas, "left,top,right,bottom", or
 * six or more, the corners of a polygon "x1,y1,x2,y2,x3,y3,...". A mask name and ':' may come
 * first ("heart:0.1,0.1,0.5,0.5") to shape the photo; a '*' before it marks the page's main
 * piece. A template gives one page. Without imagesConfig (a scrapbook) the imageCount photos get
 * three pages: a grid, rows and columns.
 */
public class TemplateConfig extends CollageConfig {
    /** The number of photos; set before each construction. */
    public static int imageCount;

    private static final String[] MASK_NAMES = {"butterfly", "cloud", "clover", "leaf", "left_foot", "diamond",
            "santa", "snowman", "paw", "egg", "twitter", "circle", "hexagon", "heart"};
    private static final int[] MASK_IDS = {R.drawable.mask_butterfly, R.drawable.mask_cloud, R.drawable.mask_clover,
            R.drawable.mask_leaf, R.drawable.mask_left_foot, R.drawable.mask_diamond, R.drawable.mask_santa,
            R.drawable.mask_snowman, R.drawable.mask_paw, R.drawable.mask_egg, R.drawable.mask_twitter,
            R.drawable.mask_circle, R.drawable.mask_hexagon, R.drawable.mask_heart};

    public TemplateConfig(int width, int height, String imagesConfig) {
        int count = Math.max(1, imageCount);
        if (imagesConfig != null && !imagesConfig.trim().isEmpty()) {
            layouts.add(parse(imagesConfig, width, height));
        } else {
            int columns = (int) Math.ceil(Math.sqrt(count));
            layouts.add(grid(count, columns, width, height));
            layouts.add(grid(count, 1, width, height));
            layouts.add(grid(count, count, width, height));
        }
    }

    /** The holes of a template; an unknown mask name leaves its hole unshaped. */
    public static CollageLayout parse(String imagesConfig, int width, int height) {
        CollageLayout layout = new CollageLayout();
        for (String hole : imagesConfig.split(";")) {
            hole = hole.trim();
            if (hole.isEmpty()) {
                continue;
            }
            int index = layout.points.size();
            if (hole.startsWith("*")) {
                layout.selectedIndex = index;
                hole = hole.substring(1);
            }
            int colon = hole.indexOf(':');
            if (colon >= 0) {
                String name = hole.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                for (int i = 0; i < MASK_NAMES.length; i++) {
                    if (MASK_NAMES[i].equals(name)) {
                        layout.masks.add(new MaskInfo(index, MASK_IDS[i]));
                    }
                }
                hole = hole.substring(colon + 1);
            }
            String[] parts = hole.split(",");
            float[] v = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                v[i] = Float.parseFloat(parts[i].trim());
            }
            if (v.length == 4) {
                layout.points.add(rect(v[0] * width, v[1] * height, v[2] * width, v[3] * height));
            } else if (v.length >= 6 && v.length % 2 == 0) {
                PointF[] polygon = new PointF[v.length / 2];
                for (int i = 0; i < polygon.length; i++) {
                    polygon[i] = new PointF(v[2 * i] * width, v[2 * i + 1] * height);
                }
                layout.points.add(polygon);
            } else {
                throw new IllegalArgumentException("Bad hole in imagesConfig: " + hole);
            }
        }
        return layout;
    }

    /** count cells in rows of columns cells; the last row's cells share its width. */
    public static CollageLayout grid(int count, int columns, int width, int height) {
        CollageLayout layout = new CollageLayout();
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int column = i % columns;
            float left = width * column / (float) inRow;
            float right = width * (column + 1) / (float) inRow;
            layout.points.add(rect(left, height * row / (float) rows, right, height * (row + 1) / (float) rows));
        }
        return layout;
    }

    private static PointF[] rect(float left, float top, float right, float bottom) {
        return new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)};
    }
}
