// Stand-in for the data transport's SynchronizationGuard (renamed package): runs a section under
// one lock.
package guard;

public final class SyncGuard {
    private final Object lock = new Object();

    public Object runCriticalSection(Section section) {
        synchronized (lock) {
            return section.execute();
        }
    }

    public interface Section {
        Object execute();
    }
}
