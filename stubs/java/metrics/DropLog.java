// Stand-in for the data transport's client health store (renamed package): counts dropped events
// per log source and reason in memory.
package metrics;

import java.util.HashMap;
import java.util.Map;

public class DropLog {
    public enum Reason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }

    private final Map<String, Long> dropped = new HashMap<>();

    public synchronized void recordDropped(long count, Reason reason, String logSource) {
        dropped.merge(logSource + "/" + reason, count, Long::sum);
    }

    public synchronized long droppedCount(String logSource, Reason reason) {
        Long count = dropped.get(logSource + "/" + reason);
        return count == null ? 0 : count;
    }
}
