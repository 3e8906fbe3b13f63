// Stand-in for Play in-app update's InstallState (shrunk name): c() = install status code.
package ba;

public class c_2 {
    private final int status;

    public c_2(int status) {
        this.status = status;
    }

    public int c() {
        return status;
    }
}
