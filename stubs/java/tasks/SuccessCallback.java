// Stand-in for the tasks library's OnSuccessListener.
package tasks;

public interface SuccessCallback {
    void onSuccess(Object value);
}
