// Stand-in for Firebase components' Deferred (shrunk name): a_3 is told when the value is there.
package gc;

public interface a_2 {
    interface a_3 {
        void e(b_2 handle);
    }
}
