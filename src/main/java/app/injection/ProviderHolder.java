/*
 * Creates one ApiClient from the deferred AppContext at construction and keeps the Clock.
 * ClientProvider returns the client, and SwitchingProvider case 0 returns the clock.
 */
package app.injection;

import app.inapp.ApiClient;
import context.AppContext;
import deferred.Deferred;
import timing.Clock;

public final class ProviderHolder {
    public final ApiClient client;
    public final Clock settingsStore;
    public Object value;

    public ProviderHolder(Deferred<AppContext> appContext, Clock clock) {
        this.client = new ApiClient(appContext);
        this.settingsStore = clock;
    }
}
