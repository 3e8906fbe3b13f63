// Stand-in for the tasks library's OnCompleteListener under a renamed package.
package callbacks;

public interface OutcomeListener {
    void onTaskComplete(Outcome task);
}
