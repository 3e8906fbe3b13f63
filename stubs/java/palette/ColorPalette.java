// Stand-in for a renamed library's colour palette: two slots, each holding a light and a dark pair of
// colours and the pair in use (first, second), switched by the app's DispatchRunnable.
package palette;

public final class ColorPalette {
    public final Slot primarySlot = new Slot();
    public final Slot secondarySlot = new Slot();

    public static final class Slot {
        public int first, second;
        public int lightFirst, lightSecond;
        public int darkFirst, darkSecond;
    }
}
