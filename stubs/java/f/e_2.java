// Stand-in for the shrunk androidx.appcompat AppCompatDelegate: the app-wide night mode.
package f;

import androidx.appcompat.app.AppCompatDelegate;

public final class e_2 {
    private e_2() {
    }

    /** Shrunk setDefaultNightMode (1 no, 2 yes, -1 follow the system). */
    public static void w(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
