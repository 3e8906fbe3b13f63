// Stand-in for Firebase messaging's topic sync (renamed package): keeps the pending topic
// operations locally; scheduleSync only records that a sync is due, nothing is sent.
package messaging;

import java.util.ArrayDeque;

public class TopicSync {
    public final Store store = new Store();
    public boolean syncScheduled;

    public synchronized void scheduleSync(long delaySeconds) {
        syncScheduled = true;
    }

    public static class Store {
        final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String peekOperation() {
            return operations.peek();
        }
    }
}
