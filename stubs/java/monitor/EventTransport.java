// Stand-in for the performance library's transport (renamed package): gets its transport from the
// factory on first use and hands it each metric under the chosen log source; nothing is uploaded.
package monitor;

import deferred.DeferredProvider;
import transport.TransportSource;

public final class EventTransport {
    public static final Object lock = new Object();

    public final DeferredProvider<TransportSource> transportSource;
    public final String logSource;
    private events.EventTransport transport;

    public EventTransport(DeferredProvider<TransportSource> transportSource, String logSource) {
        this.transportSource = transportSource;
        this.logSource = logSource;
    }

    public void log(Object metric) {
        synchronized (lock) {
            if (transport == null) {
                TransportSource source = transportSource.get();
                if (source == null) {
                    return;
                }
                transport = source.createTransport(value -> value);
            }
        }
        transport.send(metric);
    }
}
