// Stand-in for the shrunk androidx FragmentManager.
package androidx.fragment.app;

public abstract class f0_2 extends FragmentManager {
    f0_2(FragmentActivity host, Fragment parent) {
        super(host, parent);
    }
}
