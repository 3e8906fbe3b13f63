// Stand-in for the remote-config settings call (shrunk name): applies the settings to the client.
package mc;

import java.util.concurrent.Callable;

public final class k_2 implements Callable<Void> {
    private final cd.a_2 config;
    private final cd.f_2 settings;

    public k_2(int kind, cd.a_2 config, cd.f_2 settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (config instanceof config.RemoteConfig) ((config.RemoteConfig) config).minimumFetchInterval = settings.a;
        return null;
    }
}
