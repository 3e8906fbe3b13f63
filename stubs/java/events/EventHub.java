// Stand-in for Firebase components' event publisher (renamed package): hands each event to its
// listeners in order.
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventHub {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void subscribe(Listener listener) {
        listeners.add(listener);
    }

    public void publish(Event event) {
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(Event event);
    }
}
