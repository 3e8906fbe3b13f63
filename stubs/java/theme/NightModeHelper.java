// Stand-in for AppCompatDelegate's night-mode helpers (renamed package): -1 follows the system;
// setNightMode sets the default night mode as AppCompatDelegate.setDefaultNightMode does.
package theme;

import androidx.appcompat.app.AppCompatDelegate;

public final class NightModeHelper {
    public static int defaultMode = -1;

    private NightModeHelper() {}

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
