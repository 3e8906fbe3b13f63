// Stand-in for Firebase data transport's synchronization guard (shrunk name); a_2 = a unit of
// work run under it.
package l6;

public interface b_2 {
    interface a_2 {
        Object h();
    }
}
