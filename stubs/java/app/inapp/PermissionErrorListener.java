// Stand-in for in-app messaging's impression/analytics event helper in its injection graph
// (renamed package).
package app.inapp;

import analytics.Analytics;

public class PermissionErrorListener {
    public final Analytics analytics;

    public PermissionErrorListener(Analytics analytics) {
        this.analytics = analytics;
    }
}
