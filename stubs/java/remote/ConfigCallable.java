// Stand-in for the remote-config settings call (renamed package): applies the settings to the client.
package remote;

import java.util.concurrent.Callable;

import config.FetchSettings;
import config.RemoteConfig;

public final class ConfigCallable implements Callable<Void> {
    private final RemoteConfig config;
    private final FetchSettings settings;

    public ConfigCallable(int kind, RemoteConfig config, FetchSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchInterval = settings.minimumFetchInterval;
        return null;
    }
}
