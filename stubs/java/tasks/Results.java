// Stand-in for the tasks library's Tasks.forResult under another renamed name.
package tasks;

public final class Results {
    private Results() {}

    public static <T> PendingResult<T> completed(T value) {
        PendingResult<T> task = new PendingResult<>();
        task.complete(value);
        return task;
    }
}
