// Stand-in for the tasks library's OnSuccessListener (shrunk name).
package r8;

public interface f_2 {
    void onSuccess(Object result);
}
