/*
 * On any task completion, ignores the outcome and calls checkConsentAndLoad on the wrapped
 * listener, which must be a SplashConsentAdapter or the cast throws.
 */
package app.runtime;

import app.listeners.SplashConsentAdapter;

import callbacks.Outcome;
import callbacks.OutcomeListener;

public final class ForwardingListener implements OutcomeListener {

    public ForwardingListener(ConfigStore.Listener callback) {
        this.callback = callback;
    }

    @Override
    public final void onTaskComplete(Outcome task) {
        ((SplashConsentAdapter) this.callback).checkConsentAndLoad();
    }

    public final ConfigStore.Listener callback;
}
