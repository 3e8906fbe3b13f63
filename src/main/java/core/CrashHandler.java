package core;

import android.app.Activity;
import android.util.Log;

/** The uncaught-exception handler that the editors install: logs the crash with the screen's name, then passes it on. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Thread.UncaughtExceptionHandler systemHandler;
    private final String screen;

    public CrashHandler(Activity activity) {
        this.screen = activity.getClass().getSimpleName();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (systemHandler == null && !(current instanceof CrashHandler)) {
            systemHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashHandler", "Uncaught exception in " + screen, error);
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, error);
        }
    }
}
