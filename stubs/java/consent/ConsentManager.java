// Stand-in for the consent SDK's consent information (renamed package). An update makes it ready
// with status 1 (consent not required) and privacy options not required; no form is ever shown.
package consent;

import android.content.Context;

public class ConsentManager extends f8.l1_2 {
    public ConsentManager(Context context) {
        super(context);
    }

    /** The update as the app's consent flow asks for it: the listener hears that it ended. */
    public void requestConsentInfoUpdate(android.app.Activity activity, callbacks.OutcomeListener listener) {
        requestConsentInfoUpdate(() -> listener.onTaskComplete(new callbacks.Outcome() {}));
    }

    public void requestConsentInfoUpdate(Runnable onUpdated) {
        a.b.edit().putInt("consent_status", 1).putString("privacy_options_requirement_status", "NOT_REQUIRED").commit();
        synchronized (c) {
            d = true;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(onUpdated);
    }
}
