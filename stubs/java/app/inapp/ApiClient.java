// Stand-in for in-app messaging's API client (renamed package): holds the app it fetches for; no
// request is made.
package app.inapp;

import context.AppContext;
import deferred.Deferred;

public class ApiClient {
    public final Deferred<AppContext> appContext;

    public ApiClient(Deferred<AppContext> appContext) {
        this.appContext = appContext;
    }
}
