// Stand-in for the tasks library's OnCompleteListener (renamed package).
package tasks;

public interface CompletionListener<T> {
    void onStartComplete(PendingResult<T> task);
}
