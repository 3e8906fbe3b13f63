// Stand-in for the ads SDK's AdLoadCallback (shrunk name): t = loaded, r = failed.
package z6;

import p6.h_2;

public abstract class b_2 {
    public void t(Object ad) {}
    public void r(h_2 error) {}
}
