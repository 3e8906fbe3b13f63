// Stand-in for the remote-config settings under another renamed name (see FetchSettings).
package config;

public class ConfigSettings {
    public final long minimumFetchInterval;

    public ConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.interval;
    }

    public static class Builder {
        long interval;

        public Builder setMinFetchInterval(long seconds) {
            this.interval = seconds;
            return this;
        }
    }
}
