// Stand-in for the Firebase library-version component (renamed package).
package versions;

import android.content.Context;

public final class VersionComponent {
    private VersionComponent() {}

    public interface Extractor {
        String getDeviceType(Context context);
    }
}
