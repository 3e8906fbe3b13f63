// Stand-in for the remote-config settings call under another renamed name: applies the settings
// to the client (see ConfigCallable).
package remote;

import java.util.concurrent.Callable;

import config.ConfigSettings;
import config.RemoteConfig;

public final class FetchTask implements Callable<Void> {
    private final RemoteConfig config;
    private final ConfigSettings settings;

    public FetchTask(int kind, RemoteConfig config, ConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.minimumFetchInterval = settings.minimumFetchInterval;
        return null;
    }
}
