package imaging;

/** The decode size for pictures shown n at a time: the longest side shrinks as more share the screen. */
public final class StickerSources {
    public final int maxSize;

    private StickerSources(int maxSize) {
        this.maxSize = maxSize;
    }

    public static StickerSources of(int count) {
        return new StickerSources(Math.max(512, 3072 / Math.max(1, count)));
    }
}
