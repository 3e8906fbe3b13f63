// Stand-in for the tasks library's SuccessContinuation under another renamed name.
package tasks;

public interface ChainStep {
    PendingResult then(Object value);
}
