// Stand-in for a Crashlytics report thread (shrunk name): name, importance and frames; a_2 builds it.
package cb;

import java.util.List;

public class q {
    public final String name;
    public final int importance;
    public final List<Object> frames;

    q(String name, int importance, List<Object> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static class a_2 {
        public String a;
        public Integer b;
        public List<Object> c;

        public q a() {
            if (a == null || b == null || c == null) throw new IllegalStateException("Missing required properties");
            return new q(a, b, c);
        }
    }
}
