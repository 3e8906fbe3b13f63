// Stand-in for Firebase data transport's SQLite event store (shrunk name). The stand-in keeps
// no database: dropped-event reports are counted in memory; b is its clock.
package k6;

import java.util.HashMap;
import java.util.Map;

public class u_2 {
    /** The event store's default encoding. */
    public static final a6.b_2 f = new a6.b_2("proto");
    public final Clock b = new Clock();
    public final Map<String, Long> dropped = new HashMap<>();

    /** Records a dropped event for logSource with the given reason. */
    public synchronized void a(long count, g6.c_2.a_2 reason, String logSource) {
        String key = logSource + "/" + reason;
        Long old = dropped.get(key);
        dropped.put(key, (old == null ? 0L : old) + count);
    }

    /** A function applied to a cursor or database (shrunk name). */
    public interface a_2 {
        Object apply(Object input);
    }

    /** An event's metadata entry: key and value. */
    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String key, String value) {
            this.a = key;
            this.b = value;
        }
    }

    /** The store's wall clock (a = now in ms). */
    public static final class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }
}
