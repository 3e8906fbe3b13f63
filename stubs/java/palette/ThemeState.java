// Stand-in for a renamed library's theme state: the palette and whether the dark pairs are chosen.
package palette;

public final class ThemeState {
    public final ColorPalette palette = new ColorPalette();
    public boolean dark;
}
