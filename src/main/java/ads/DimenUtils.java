package ads;

import android.content.res.Resources;

/** Dimension helper usable without a context (screen density of the system resources). */
public final class DimenUtils {
    private DimenUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
