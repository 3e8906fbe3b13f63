// Stand-in for the remote-config client (renamed package). Nothing is fetched from a server: a
// fetch completes at once and every value is the server value a test set, else the in-app default
// set through setDefaults, or the client's own default ("", false, 0) where none is set.
package config;

import java.util.HashMap;
import java.util.Map;

import tasks.PendingResult;

public class RemoteConfig extends cd.a_2 {
    private static RemoteConfig instance;
    public final java.util.concurrent.Executor executor = c;
    private final Map<String, String> defaults = new HashMap<>();
    /** The values the server holds (none unless a test sets one); they win over the defaults. */
    public final Map<String, String> serverValues = new java.util.concurrent.ConcurrentHashMap<>();
    public long minimumFetchInterval;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public void initialize() {}

    public synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public synchronized String getString(String key) {
        String v = serverValues.containsKey(key) ? serverValues.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public long getNumber(String key) {
        return getLong(key);
    }

    public long getLong(String key) {
        try {
            return (long) Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public PendingResult<Boolean> fetch() {
        PendingResult<Boolean> task = new PendingResult<>();
        task.complete(Boolean.TRUE);
        return task;
    }

    /** fetchAndActivate: completes at once; the active values are the defaults. */
    public tasks.PendingTask<Boolean> fetchAndActivate() {
        tasks.PendingTask<Boolean> task = new tasks.PendingTask<>();
        task.complete(Boolean.TRUE);
        return task;
    }

    @Override
    public PendingResult<Boolean> a() {
        return fetch();
    }
}
