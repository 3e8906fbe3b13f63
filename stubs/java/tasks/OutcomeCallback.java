// Stand-in for the tasks library's TaskCompletionSource: complete() finishes its task.
package tasks;

public class OutcomeCallback<T> {
    public final PendingResult<T> task = new PendingResult<>();

    public void complete(T value) {
        task.complete(value);
    }

    /** setResult under the caller's other name. */
    public void onSuccess(T value) {
        task.complete(value);
    }

    /** setException. */
    public void onFailure(Exception e) {
        task.fail(e);
    }
}
