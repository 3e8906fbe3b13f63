package app.masks;

/**
 * A drawable that shapes a mask layer's cell; kind tells how it is applied (0 = over the whole cell).
 */
public class MaskResource {
    public final int kind;
    public final int drawableRes;

    public MaskResource(int kind, int drawableRes) {
        this.kind = kind;
        this.drawableRes = drawableRes;
    }
}
