// Stand-in for in-app messaging's engagement-metrics logger (renamed package): sends each event's
// bytes through the local transport.
package app.inapp;

import events.EventTransport;

public class EventSender implements EventLogger.EventSink {
    public final int kind;
    public final EventTransport transport;

    public EventSender(int kind, EventTransport transport) {
        this.kind = kind;
        this.transport = transport;
    }

    @Override
    public void send(byte[] bytes) {
        transport.send(bytes);
    }
}
