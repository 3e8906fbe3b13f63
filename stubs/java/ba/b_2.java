// Stand-in for Play in-app update's InstallStateUpdatedListener (shrunk name).
package ba;

public interface b_2 {
    void a(c_2 installState);
}
