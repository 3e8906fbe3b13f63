// Stand-in for the tasks library's Tasks helper: completed tasks.
package tasks;

public final class TaskResults {
    private TaskResults() {}

    public static <T> TaskResult<T> completed(T value) {
        TaskResult<T> task = new TaskResult<>();
        task.complete(value);
        return task;
    }
}
