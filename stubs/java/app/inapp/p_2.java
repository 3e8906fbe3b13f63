// Stand-in for in-app messaging's dismiss-listener registry (shrunk name, renamed package):
// f = the executor listeners are told on; b_2 = a dismiss listener.
package app.inapp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class p_2 {
    public static final ThreadPoolExecutor f =
            new ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public interface b_2 {
        void a(fc.h_2 message);
    }
}
