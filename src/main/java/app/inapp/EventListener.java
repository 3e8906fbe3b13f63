/*
 * Forwards the "events" string of each logged bundle with event code 2 to a ValueEmitter; other
 * codes are ignored.
 */
package app.inapp;

import android.os.Bundle;

import emitting.EmitterSource;
import measurement.EventConnector;
import streams.ValueEmitter;

public final class EventListener
        implements EventConnector.Listener {
    public ValueEmitter<String> listener;

    public EventListener(EmitterSource.SourceEmitter emitter) {
        this.listener = emitter;
    }

    @Override
    public final void onEventLogged(int eventCode, Bundle bundle) {
        if (eventCode == 2) {
            listener.emit(bundle.getString("events"));
        }
    }
}
