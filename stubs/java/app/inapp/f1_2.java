// Stand-in for in-app messaging's rate limiter client (shrunk name, renamed package): counts
// impressions per limit in memory.
package app.inapp;

import java.util.HashMap;
import java.util.Map;

public class f1_2 {
    public final Map<String, Long> counts = new HashMap<>();

    public synchronized long increment(l1_2 limit) {
        Long old = counts.get(limit.key);
        long now = (old == null ? 0L : old) + 1;
        counts.put(limit.key, now);
        return now;
    }
}
