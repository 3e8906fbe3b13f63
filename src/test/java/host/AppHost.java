package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The run command's entry point: it hands its options to HostRun, which Robolectric runs as the
 * host of the app. Options:
 *   --activity CLASS     start this activity instead of the manifest's launcher
 *   --extra KEY=VALUE    a string extra for it (repeatable; VALUE "@picture" is the copied picture's path)
 *   --picture FILE       copy FILE into the app's files and offer its path as "@picture"
 *   --screens N          follow at most N screens (default 8)
 */
public final class AppHost {
    private AppHost() {}

    public static void main(String[] args) throws java.io.IOException {
        StringBuilder extras = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            String v = i + 1 < args.length ? args[i + 1] : "";
            switch (a) {
                case "--activity": System.setProperty("host.activity", v); i++; break;
                case "--picture": System.setProperty("host.picture", v); i++; break;
                case "--screens": System.setProperty("host.screens", v); i++; break;
                case "--extra": extras.append(v).append('\n'); i++; break;
                default: System.err.println("unknown option " + a); System.exit(2);
            }
        }
        System.setProperty("host.extras", extras.toString());
        // The servers the app names are served by the stand-in on this machine.
        StubServerListener.start();
        Result result = new JUnitCore().run(HostRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
