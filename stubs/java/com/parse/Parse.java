// Stand-in for the Parse SDK's entry point: keeps the configuration; nothing contacts a server.
package com.parse;

import android.content.Context;

/**
 * Initialize only stores the configuration, replacing any earlier one, while the Parse SDK instead
 * sets up networking and local storage.
 */
public final class Parse {
    private static Configuration configuration;

    private Parse() {}

    public static void initialize(Configuration config) {
        configuration = config;
    }

    /** Continuation step after the SDK's setup task: hands on the task's result. */
    public static Object afterSetup(com.parse.boltsinternal.Task task) {
        return task.getResult();
    }

    public static boolean isInitialized() {
        return configuration != null;
    }

    public static final class Configuration {
        public final Context context;
        public final String applicationId;
        public final String server;

        Configuration(Builder b) {
            this.context = b.context;
            this.applicationId = b.applicationId;
            this.server = b.server;
        }

        public static final class Builder {
            final Context context;
            String applicationId;
            String server;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder applicationId(String id) {
                this.applicationId = id;
                return this;
            }

            public Builder server(String url) {
                this.server = url;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
