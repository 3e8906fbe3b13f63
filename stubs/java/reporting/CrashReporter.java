// Stand-in for the crash-reporting client (renamed package): only its collection gate is used.
package reporting;

import crash.ConnectivityReceiver;

public class CrashReporter {
    public final ConnectivityReceiver core;

    public CrashReporter(platform.CoreApp app) {
        this.core = new ConnectivityReceiver(app);
    }
}
