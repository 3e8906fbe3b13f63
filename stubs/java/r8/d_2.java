// Stand-in for the tasks library's OnCompleteListener (shrunk name).
package r8;

public interface d_2 {
    void c(i_2 task);
}
