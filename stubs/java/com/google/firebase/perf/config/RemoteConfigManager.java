// Stand-in for the performance SDK's remote config manager: it keeps whether the last fetch
// activated new values; the values themselves are the in-app defaults.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public boolean lastActivated;
    public long lastFetchTime;

    /** Records a finished fetch-and-activate (result may be null). */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.lastActivated = activated != null && activated;
        manager.lastFetchTime = System.currentTimeMillis();
    }
}
