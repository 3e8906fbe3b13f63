// Stand-in for the data transport's TransportFactory (renamed package): makes transports that keep
// what they are given on this device instead of uploading it.
package transport;

import events.EventTransport;

public class TransportSource {
    public EventTransport createTransport(PayloadTransformer transformer) {
        return new EventTransport(transformer);
    }
}
