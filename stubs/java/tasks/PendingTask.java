// Stand-in for the tasks library's Task under another renamed name: see r8.i_2.
package tasks;

public class PendingTask<T> extends PendingResult<T> {
    public PendingTask<T> addCompletionListener(CompletionListener<T> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }
}
