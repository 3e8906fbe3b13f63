// Stand-in for Picasso's shrunk executor service: three worker threads for decoding.
package le;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class r_2 extends ThreadPoolExecutor {
    public r_2() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "picasso-stub");
            t.setDaemon(true);
            return t;
        });
    }
}
