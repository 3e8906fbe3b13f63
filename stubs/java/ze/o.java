// Stand-in for RxJava's Scheduler (shrunk name): runs work on an executor.
package ze;

import java.util.concurrent.Executor;

public class o {
    public final Executor executor;

    public o(Executor executor) {
        this.executor = executor;
    }
}
