// Stand-in for the tasks library's OnCompleteListener under another renamed name.
package tasks;

public interface ResultCallback {
    void onTaskResult(TaskResult task);
}
