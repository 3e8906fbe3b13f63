// Stand-in for the tasks library's Continuation under another renamed name.
package tasks;

public interface ResultListener {
    Object onTaskComplete(TaskResult task);
}
