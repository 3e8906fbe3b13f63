// Stand-in for the tasks library's SuccessContinuation.
package tasks;

public interface ResultContinuation {
    TaskResult then(Object value);
}
