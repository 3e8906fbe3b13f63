/*
 * Holds three final references, the analytics, event logger and local store, which several
 * factories in this package read when building objects.
 */
package app.injection;

import analytics.Analytics;
import logging.EventLogger;
import storage.LocalStore;

public final class AppComponentDeps {
    public final Analytics analytics;
    public final EventLogger logger;
    public final LocalStore store;

    public AppComponentDeps(Analytics analytics, EventLogger logger, LocalStore store) {
        this.analytics = analytics;
        this.logger = logger;
        this.store = store;
    }
}
