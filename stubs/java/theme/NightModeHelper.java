// Stand-in for AppCompatDelegate's night-mode constant (renamed package): -1 follows the system.
package theme;

public final class NightModeHelper {
    public static int defaultMode = -1;

    private NightModeHelper() {}
}
