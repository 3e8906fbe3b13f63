package ratio;

/**
 * A width:height ratio for crops, collages and frames, with the icons and label its picker shows.
 * The callers read the sides as width/height and as ratioX/ratioY, and the quotient as getRatio()
 * and as ratio().
 */
public class AspectRatio {
    public final int width;
    public final int height;
    public final int ratioX;
    public final int ratioY;
    public final int unselectedIcon;
    public final int selectedIcon;
    public final String label;

    public AspectRatio(int width, int height) {
        this(width, height, 0, 0, null);
    }

    public AspectRatio(int width, int height, int unselectedIcon, int selectedIcon, String label) {
        this.width = width;
        this.height = height;
        this.ratioX = width;
        this.ratioY = height;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.label = label;
    }

    /** Width divided by height. */
    public float getRatio() {
        return (float) width / height;
    }

    public float ratio() {
        return getRatio();
    }
}
