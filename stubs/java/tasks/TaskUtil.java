// Stand-in for the tasks library's Tasks.call: runs the callable on the executor and completes a task with its result.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskUtil {
    private TaskUtil() {}

    public static <T> PendingResult<T> call(Callable<T> callable, Executor executor) {
        PendingResult<T> task = new PendingResult<>();
        executor.execute(() -> {
            try {
                task.complete(callable.call());
            } catch (Exception e) {
                task.fail(e);
            }
        });
        return task;
    }
}
