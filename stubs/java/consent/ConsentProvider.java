// Stand-in for the consent SDK's entry point (renamed package).
package consent;

import android.content.Context;

public final class ConsentProvider {
    private static ConsentProvider instance;
    private final ConsentManager information;

    private ConsentProvider(Context context) {
        information = new ConsentManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ConsentProvider get(Context context) {
        if (instance == null) instance = new ConsentProvider(context);
        return instance;
    }

    public ConsentManager getInformation() {
        return information;
    }
}
