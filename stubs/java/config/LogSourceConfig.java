// Stand-in for the performance library's log-source config flag (renamed package): the device-cache
// key it is kept under and the log source names that remote ids stand for.
package config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LogSourceConfig {
    public static LogSourceConfig instance;
    public static final Map<Long, String> sourceNames;

    static {
        Map<Long, String> names = new HashMap<>();
        names.put(462L, "FIREPERF");
        sourceNames = Collections.unmodifiableMap(names);
    }

    public String getDeviceCacheFlag() {
        return "com.google.firebase.perf.LogSourceName";
    }
}
