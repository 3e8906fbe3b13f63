// Stand-in for the filter engine's shared GL context lock: one image job at a time.
package gl;

import java.util.concurrent.locks.ReentrantLock;

public class GlContextLock extends ReentrantLock {
    private static final GlContextLock INSTANCE = new GlContextLock();

    public static GlContextLock getInstance() {
        return INSTANCE;
    }

    public void acquire() {
        lock();
    }

    public void release() {
        unlock();
    }
}
