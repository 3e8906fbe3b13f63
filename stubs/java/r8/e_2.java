// Stand-in for the tasks library's OnFailureListener (shrunk name).
package r8;

public interface e_2 {
    void onFailure(Exception e);
}
