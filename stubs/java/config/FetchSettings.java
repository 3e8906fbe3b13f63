// Stand-in for the remote-config settings (renamed package).
package config;

public class FetchSettings {
    public final long minimumFetchInterval;

    public FetchSettings(Builder builder) {
        this.minimumFetchInterval = builder.interval;
    }

    public static class Builder {
        /**
         * This starts at 0 here, while the library's builder defaults to 12 hours.
         */
        long interval;

        public Builder setMinimumFetchInterval(long seconds) {
            this.interval = seconds;
            return this;
        }
    }
}
