// Stand-in for the shrunk androidx FragmentManagerImpl: the manager an activity or fragment hands out.
package androidx.fragment.app;

public final class g0_2 extends f0_2 {
    g0_2(FragmentActivity host) {
        super(host, null);
    }

    g0_2(FragmentActivity host, Fragment parent) {
        super(host, parent);
    }
}
