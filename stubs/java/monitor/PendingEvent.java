// Stand-in for the performance library's PendingPerfEvent (renamed package): a metric queued before
// the transport is ready.
package monitor;

public final class PendingEvent {
    public final Object metric;

    public PendingEvent(Object metric) {
        this.metric = metric;
    }
}
