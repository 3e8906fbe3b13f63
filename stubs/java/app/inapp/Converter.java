// Stand-in for in-app messaging's data-collection helper (renamed package): holds the app and its
// settings.
package app.inapp;

import context.AppContext;
import settings.Settings;

public class Converter {
    public final AppContext appContext;
    public final Settings settings = new Settings();

    public Converter(AppContext appContext) {
        this.appContext = appContext;
    }
}
