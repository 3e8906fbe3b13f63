package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener: starts the server stand-in before the first test, as it runs before the
 * app on a device, so the app's own remote-config fetch at its start reaches it.
 */
public final class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    /** Starts the server stand-in on 127.0.0.1 once per JVM and points photoeditor.server at it. */
    public static synchronized void start() throws java.io.IOException {
        if (System.getProperty("photoeditor.server") == null) {
            System.setProperty("photoeditor.server", "http://127.0.0.1:" + stubserver.StubServer.start(0).getPort());
        }
    }
}
