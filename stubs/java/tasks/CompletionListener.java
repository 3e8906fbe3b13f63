// Stand-in for the tasks library's OnCompleteListener (renamed package). Callers implement it
// under two method names: PendingResult.addListener calls onStartComplete, and
// PendingTask.addCompletionListener calls onComplete.
package tasks;

public interface CompletionListener<T> {
    default void onStartComplete(PendingResult<T> task) {}

    default void onComplete(PendingTask<T> task) {}
}
