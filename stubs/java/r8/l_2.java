// Stand-in for the tasks library's Tasks helper (shrunk name): c() runs a callable on an executor.
package r8;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    private l_2() {}

    public static <T> i_2<T> c(Callable<T> callable, Executor executor) {
        i_2<T> task = new i_2<>();
        executor.execute(() -> {
            try {
                task.complete(callable.call());
            } catch (Exception e) {
                task.fail(e);
            }
        });
        return task;
    }

    /** forResult: a task already complete with value. */
    public static <T> i_2<T> e(T value) {
        i_2<T> task = new i_2<>();
        task.complete(value);
        return task;
    }

    /** whenAllComplete: a task that completes, with the list of tasks, once all of them have. */
    public static i_2<java.util.List<i_2<?>>> g(i_2<?>... tasks) {
        i_2<java.util.List<i_2<?>>> all = new i_2<>();
        java.util.List<i_2<?>> list = java.util.Arrays.asList(tasks);
        java.util.concurrent.atomic.AtomicInteger left = new java.util.concurrent.atomic.AtomicInteger(tasks.length);
        if (tasks.length == 0) all.complete(list);
        for (i_2<?> t : tasks) {
            t.c(done -> {
                if (left.decrementAndGet() == 0) all.complete(list);
            });
        }
        return all;
    }
}
