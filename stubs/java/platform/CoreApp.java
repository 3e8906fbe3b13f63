// Stand-in for the Firebase core app (renamed package): holds the application context and the
// components the app asks for (here only the crash reporter). Nothing is sent anywhere. On a device
// an init provider creates it before Application.onCreate; here getInstance() creates it from the
// process's application.
package platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CoreApp {
    private static CoreApp instance;
    public final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private CoreApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        components.put(reporting.CrashReporter.class, new reporting.CrashReporter(this));
    }

    public static synchronized CoreApp initialize(Context context) {
        if (instance == null) instance = new CoreApp(context);
        return instance;
    }

    public static synchronized CoreApp getInstance() {
        if (instance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) instance = new CoreApp((Context) app);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (instance == null) throw new IllegalStateException("Default CoreApp is not initialized in this process.");
        return instance;
    }

    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public void ensureActive() {}
}
