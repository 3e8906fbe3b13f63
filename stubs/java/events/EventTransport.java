// Stand-in for the data transport's Transport (renamed package): transforms each payload and keeps
// it in memory; nothing is uploaded.
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import transport.PayloadTransformer;

public class EventTransport {
    private final PayloadTransformer transformer;
    public final List<Object> sent = new CopyOnWriteArrayList<>();

    public EventTransport(PayloadTransformer transformer) {
        this.transformer = transformer;
    }

    public void send(Object payload) {
        sent.add(transformer.apply(payload));
    }
}
