// Stand-in for androidx ActivityResultCallback (shrunk): c receives the parsed result of a launch.
package androidx.activity.result;

public interface b_2 {
    void c(Object result);
}
