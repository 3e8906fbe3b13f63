// Stand-in for Firebase data transport's SQLite event store (renamed package): dropped events are
// counted in memory per log source and reason; CursorMapper maps a query's cursor.
package eventstore;

import java.util.HashMap;
import java.util.Map;

import eventlog.DroppedEvent;

public class EventStore {
    public final Map<String, Long> dropped = new HashMap<>();

    public synchronized void processRow(long count, DroppedEvent.Reason reason, String logSource) {
        String key = logSource + "/" + reason;
        Long old = dropped.get(key);
        dropped.put(key, (old == null ? 0L : old) + count);
    }

    public interface CursorMapper {
        Object apply(Object cursor);
    }
}
