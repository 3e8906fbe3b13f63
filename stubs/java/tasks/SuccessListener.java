// Stand-in for the tasks library's OnSuccessListener under another renamed name.
package tasks;

public interface SuccessListener {
    void onSuccess(Object value);
}
