// Stand-in for in-app messaging's impression-listener registry (shrunk name): f = the executor
// listeners are told on; f_2 = an impression listener.
package bc;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class p_2 {
    public static final ThreadPoolExecutor f =
            new ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public interface f_2 {
        void a(fc.h_2 message);
    }
}
