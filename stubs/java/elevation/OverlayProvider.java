// Stand-in for material's ElevationOverlayProvider (renamed package): whether the elevation overlay
// is drawn.
package elevation;

public class OverlayProvider {
    public final boolean enabled;

    public OverlayProvider(boolean enabled) {
        this.enabled = enabled;
    }
}
