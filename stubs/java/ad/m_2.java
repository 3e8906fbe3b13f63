// Stand-in for the performance SDK's trace metric (shrunk name): a name, start, duration,
// subtraces and a session, built through a_2.
package ad;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public String name;
    public long start;
    public long duration;
    public final List<m_2> subtraces = new ArrayList<>();
    public final List<k_2> sessions = new ArrayList<>();

    public static a_2 V() {
        return new a_2();
    }

    public static void F(m_2 trace, List<m_2> subtraces) {
        trace.subtraces.addAll(subtraces);
    }

    public static void H(m_2 trace, k_2 session) {
        trace.sessions.add(session);
    }

    public static class a_2 implements nd.w_2.a_2 {
        public final m_2 b = new m_2();

        public void z(String name) {
            b.name = name;
        }

        public void x(long start) {
            b.start = start;
        }

        public void y(long duration) {
            b.duration = duration;
        }

        public void t() {}

        public Object r() {
            return b;
        }
    }
}
