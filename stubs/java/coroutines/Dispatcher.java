// Stand-in for a reactive library's Scheduler (renamed package): runs work on its executor.
package coroutines;

import java.util.concurrent.Executor;

public class Dispatcher {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }
}
