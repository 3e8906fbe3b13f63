// Stand-in for the tasks library's Task (renamed package): see r8.i_2.
package tasks;

public class PendingResult<T> extends r8.i_2<T> {
    public PendingResult<T> addListener(CompletionListener<T> listener) {
        whenComplete(() -> listener.onStartComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return q();
    }

    /** getException under the caller's other name. */
    public Exception getError() {
        return getException();
    }
}
