// Stand-in for the tasks library's Task under another renamed name.
package tasks;

public class TaskResult<T> extends PendingResult<T> {}
