// Stand-in for the performance library's ConfigResolver (renamed package): remote values come from
// the local remote-config stand-in's defaults, cached values from an in-memory device cache.
package config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.OptionalValue;

public final class ConfigResolver {
    private static ConfigResolver instance;

    public final RemoteValues remoteConfig = new RemoteValues();
    public final DeviceCache deviceCache = new DeviceCache();

    public static synchronized ConfigResolver getInstance() {
        if (instance == null) {
            instance = new ConfigResolver();
        }
        return instance;
    }

    public OptionalValue<String> readCached(LogSourceConfig config) {
        String value = deviceCache.values.get(config.getDeviceCacheFlag());
        return value == null ? OptionalValue.<String>absent() : OptionalValue.of(value);
    }

    public static final class RemoteValues {
        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            String value = RemoteConfig.getInstance().getString(key).trim();
            if (value.isEmpty()) {
                return defaultValue;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /**
     * These values are lost when the process ends, unlike the library's device cache, which keeps
     * them in SharedPreferences.
     */
    public static final class DeviceCache {
        final Map<String, String> values = new ConcurrentHashMap<>();

        public void setValue(String key, String value) {
            values.put(key, value);
        }
    }
}
