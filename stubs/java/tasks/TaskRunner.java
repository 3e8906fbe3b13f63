// Stand-in for the tasks library's Tasks.call under another renamed name: see TaskUtil.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskRunner {
    private TaskRunner() {}

    public static <T> PendingResult<T> execute(Callable<T> callable, Executor executor) {
        return TaskUtil.call(callable, executor);
    }
}
