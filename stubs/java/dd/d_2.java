// Stand-in for remote config's cache over a storage file (shrunk name): c = the cached task,
// b = the storage; b() gives the cached container (none until something is stored).
package dd;

public class d_2 {
    public r8.i_2<e_2> c;
    public final j_2 b;

    public d_2(j_2 storage) {
        this.b = storage;
    }

    public synchronized r8.i_2<e_2> b() {
        if (c == null) c = r8.l_2.e(null);
        return c;
    }
}
