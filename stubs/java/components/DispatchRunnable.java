// Stand-in for the performance library's queued-event dispatch (renamed package): kind 1 sends a
// queued metric through the transport when the rate limiter allows it.
package components;

import monitor.PendingEvent;
import monitor.ThemeState;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ThemeState state;
    public final PendingEvent event;

    public DispatchRunnable(int kind, ThemeState state, PendingEvent event) {
        this.kind = kind;
        this.state = state;
        this.event = event;
    }

    @Override
    public void run() {
        if (kind == 1 && state.eventTransport != null
                && (state.colorPalette == null || state.colorPalette.tryAcquire())) {
            state.eventTransport.log(event.metric);
        }
    }
}
