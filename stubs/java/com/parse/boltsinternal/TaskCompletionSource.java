// Stand-in for the Parse SDK's bundled Bolts TaskCompletionSource: completes its task by hand.
package com.parse.boltsinternal;

/**
 * Completes its one task; set methods throw if already completed, try methods then return false.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public boolean trySetError(Exception error) {
        return task.complete(null, error, false);
    }

    public boolean trySetCancelled() {
        return task.complete(null, null, true);
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) throw new IllegalStateException("Cannot set the result of a completed task.");
    }

    public void setError(Exception error) {
        if (!trySetError(error)) throw new IllegalStateException("Cannot set the error on a completed task.");
    }

    public void setCancelled() {
        if (!trySetCancelled()) throw new IllegalStateException("Cannot cancel a completed task.");
    }
}
