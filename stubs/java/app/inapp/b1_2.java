// Stand-in for in-app messaging's metrics logger (shrunk name, renamed package): events are
// kept in memory; c = the installation id source, f = the registered listeners.
package app.inapp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class b1_2 {
    public final Installations c = new Installations();
    public final Listeners f = new Listeners();
    public final List<String> events = new ArrayList<>();

    /** Whether an action is missing (null or an empty text). */
    public static boolean b(Object action) {
        return action == null || action.toString().isEmpty();
    }

    /** Logs one event for the message. */
    public synchronized void c(fc.h_2 message, String event, boolean conversion) {
        events.add(event + ":" + message.b.a + (conversion ? ":conversion" : ""));
    }

    public static class Installations {
        private final String id = UUID.randomUUID().toString();

        public r8.i_2<String> getId() {
            return r8.l_2.e(id);
        }
    }

    public static class Listeners {
        public final Map<Object, p_2.b_2> b = new LinkedHashMap<>();
        public final Map<Object, bc.p_2.f_2> d = new LinkedHashMap<>();
    }
}
