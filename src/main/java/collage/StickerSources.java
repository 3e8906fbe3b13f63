package collage;

/**
 * Decode sizes for the photos of a collage.
 */
public final class StickerSources {
    private StickerSources() {
    }

    /** The longest side a photo is decoded at when count photos share the canvas (at least 480). */
    public static int getMaxSize(int count) {
        return Math.max(480, (int) (2048 / Math.sqrt(Math.max(1, count))));
    }
}
