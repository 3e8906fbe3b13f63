package layouts;

import com.caltetix.babypics.babymilestone.photoeditor.R;

/**
 * The icons of the layout list, by photo count minus one: one icon per page that TemplateConfig
 * builds without a template (grid, rows, columns), for up to 20 photos.
 */
public final class CollageLayouts {
    public static final int[][] icons = new int[20][];

    static {
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new int[]{R.drawable.collage_layout_grid, R.drawable.collage_layout_rows, R.drawable.collage_layout_columns};
        }
    }

    private CollageLayouts() {
    }
}
