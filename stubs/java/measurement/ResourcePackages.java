// Stand-in for the measurement SDK's resource package lookup (renamed package): the package whose
// resources hold the app's Google values is the app's own.
package measurement;

import android.content.Context;

public final class ResourcePackages {
    private ResourcePackages() {}

    public static String resolve(Context context) {
        return context.getPackageName();
    }
}
