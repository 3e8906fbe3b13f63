// Stand-in for in-app messaging's rate-limit and reminder helper in its injection graph (renamed
// package).
package app.inapp;

import analytics.Analytics;
import timing.Clock;

public class Reminder {
    public final Analytics analytics;
    public final PermissionErrorListener listener;
    public final Clock clock;

    public Reminder(Analytics analytics, PermissionErrorListener listener, Clock clock) {
        this.analytics = analytics;
        this.listener = listener;
        this.clock = clock;
    }
}
