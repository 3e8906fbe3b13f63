package layouts;

/**
 * Shapes the piece at index with the mask drawable resId.
 */
public class MaskInfo {
    public final int index;
    public final int resId;

    public MaskInfo(int index, int resId) {
        this.index = index;
        this.resId = resId;
    }
}
