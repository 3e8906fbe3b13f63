// Stand-in for a Firebase executor holder (shrunk name): a = a shared background executor.
package ab;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class n0_2 {
    private n0_2() {}

    public static final ExecutorService a = Executors.newCachedThreadPool();
}
