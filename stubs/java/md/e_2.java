// Stand-in for in-app messaging's campaign record (shrunk proto): E() = expiry time in ms.
package md;

public class e_2 {
    public final long expiry;

    public e_2(long expiry) {
        this.expiry = expiry;
    }

    public long E() {
        return expiry;
    }
}
