package app.view;

/** How a touch image view lays its picture out. */
public final class ImageTypes {
    private ImageTypes() {
    }

    public enum ScaleType {
        /** The picture at its own size, centred. */
        NONE,
        /** The whole picture, scaled up or down to fit the view. */
        FIT_TO_SCREEN,
        /** Scaled down to fit when larger than the view, else at its own size. */
        FIT_IF_BIGGER
    }
}
