// Stand-in for the performance library's AppStateMonitor (renamed package): keeps weak references
// to the clients that want app state changes.
package appstate;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AppStateMonitor {
    private static AppStateMonitor instance;
    public final Set<WeakReference> clients = new HashSet<>();

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }
}
