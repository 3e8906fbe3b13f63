// Stand-in for the Parse SDK's bundled Bolts Task: a result, error or cancellation that arrives
// once; continuations run (on the given executor, else at once on the completing thread) when it does.
package com.parse.boltsinternal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An exception thrown by a callable or continuation, a CancellationException included, faults the
 * next task here, while Bolts turns a CancellationException into a cancelled task.
 */
public class Task<TResult> {
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "bolts-stub");
        t.setDaemon(true);
        return t;
    });
    /**
     * Always runs work inline on the calling thread, so a long chain of already completed tasks
     * nests ever deeper on one stack, whereas the Bolts immediate executor moves work to a
     * background thread past a fixed depth.
     */
    private static final Executor IMMEDIATE = Runnable::run;

    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    Task() {
    }

    public static <T> Task<T> forResult(T value) {
        Task<T> t = new Task<>();
        t.complete(value, null, false);
        return t;
    }

    public static <T> Task<T> forError(Exception error) {
        Task<T> t = new Task<>();
        t.complete(null, error, false);
        return t;
    }

    public static <T> Task<T> cancelled() {
        Task<T> t = new Task<>();
        t.complete(null, null, true);
        return t;
    }

    public static <T> Task<T> call(Callable<T> callable, Executor executor) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                tcs.setResult(callable.call());
            } catch (Exception e) {
                tcs.setError(e);
            }
        });
        return tcs.getTask();
    }

    public static <T> Task<T> callInBackground(Callable<T> callable) {
        return call(callable, BACKGROUND_EXECUTOR);
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!completed) lock.wait();
        }
    }

    public Task<Void> makeVoid() {
        return continueWithTask(task -> task.isCancelled() ? Task.<Void>cancelled()
                : task.isFaulted() ? Task.<Void>forError(task.getError()) : Task.<Void>forResult(null));
    }

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        return continueWith(continuation, IMMEDIATE);
    }

    public <R> Task<R> continueWith(final Continuation<TResult, R> continuation, final Executor executor) {
        final TaskCompletionSource<R> tcs = new TaskCompletionSource<>();
        whenDone(() -> executor.execute(() -> {
            try {
                tcs.setResult(continuation.then(this));
            } catch (Exception e) {
                tcs.setError(e);
            }
        }));
        return tcs.getTask();
    }

    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        return continueWithTask(continuation, IMMEDIATE);
    }

    public <R> Task<R> continueWithTask(final Continuation<TResult, Task<R>> continuation, final Executor executor) {
        final TaskCompletionSource<R> tcs = new TaskCompletionSource<>();
        whenDone(() -> executor.execute(() -> {
            try {
                Task<R> next = continuation.then(this);
                if (next == null) {
                    tcs.setResult(null);
                    return;
                }
                next.whenDone(() -> {
                    if (next.isCancelled()) tcs.setCancelled();
                    else if (next.isFaulted()) tcs.setError(next.getError());
                    else tcs.setResult(next.getResult());
                });
            } catch (Exception e) {
                tcs.setError(e);
            }
        }));
        return tcs.getTask();
    }

    public <R> Task<R> onSuccess(final Continuation<TResult, R> continuation) {
        return continueWithTask(task -> {
            if (task.isCancelled()) return Task.cancelled();
            if (task.isFaulted()) return Task.forError(task.getError());
            return Task.forResult(continuation.then(task));
        });
    }

    public <R> Task<R> onSuccessTask(final Continuation<TResult, Task<R>> continuation) {
        return continueWithTask(task -> {
            if (task.isCancelled()) return Task.cancelled();
            if (task.isFaulted()) return Task.forError(task.getError());
            return continuation.then(task);
        });
    }

    private void whenDone(Runnable r) {
        synchronized (lock) {
            if (!completed) {
                continuations.add(r);
                return;
            }
        }
        r.run();
    }

    boolean complete(TResult value, Exception err, boolean cancel) {
        List<Runnable> pending;
        synchronized (lock) {
            if (completed) return false;
            completed = true;
            result = value;
            error = err;
            cancelled = cancel;
            pending = continuations;
            continuations = null;
            lock.notifyAll();
        }
        for (Runnable r : pending) r.run();
        return true;
    }
}
