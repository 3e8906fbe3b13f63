// Stand-in for in-app messaging's metrics logger as its injection graph builds it (renamed
// package): an EventLogger whose sink is the given sender.
package app.inapp;

import analytics.Analytics;
import context.AppContext;
import logging.EventLogger;
import storage.LocalStore;

public class ContentManager extends app.inapp.EventLogger {
    public final AppContext appContext;
    public final Analytics analytics;
    public final EventLogger listeners;
    public final LocalStore store;
    public final PreferenceStore preferences;

    public ContentManager(EventSender sender, AppContext appContext, Analytics analytics, EventLogger listeners, LocalStore store, PreferenceStore preferences) {
        super(sender);
        this.appContext = appContext;
        this.analytics = analytics;
        this.listeners = listeners;
        this.store = store;
        this.preferences = preferences;
    }
}
