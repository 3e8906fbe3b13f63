// Stand-in for Firebase data transport's uploader (shrunk name): i = its work queue; c() drops
// what is queued, as nothing is uploaded from this machine.
package j6;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final Queue i = new Queue();

    public static class Queue {
        public final List<Object> pending = new ArrayList<>();

        public synchronized void c() {
            pending.clear();
        }
    }
}
