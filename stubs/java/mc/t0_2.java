// Stand-in for a Firebase installations/sessions helper (shrunk name); a_2 holds b, the
// completion source told when the work is done.
package mc;

public class t0_2 {
    public static class a_2 {
        public final r8.j_2<Object> b = new r8.j_2<>();
    }
}
