// Stand-in for the shrunk androidx BackStackRecord: a transaction on the given FragmentManager.
package androidx.fragment.app;

public final class a_2 extends FragmentTransaction {
    public a_2(FragmentManager manager) {
        super(manager);
    }
}
