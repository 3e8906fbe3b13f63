// Stand-in for androidx FragmentTransaction: a list of add/replace/remove/show/hide steps that commit runs on
// its FragmentManager (shrunk: h adds, n shows, f commits).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5;
    final FragmentManager manager;
    final List<Object[]> ops = new ArrayList<>();
    boolean backStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return h(0, fragment, tag, ADD);
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        return h(containerId, fragment, null, ADD);
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        return h(containerId, fragment, tag, ADD);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return h(containerId, fragment, null, REPLACE);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        return h(containerId, fragment, tag, REPLACE);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return h(0, fragment, null, REMOVE);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return h(0, fragment, null, HIDE);
    }

    public FragmentTransaction show(Fragment fragment) {
        return h(0, fragment, null, SHOW);
    }

    /** Shrunk show. */
    public final FragmentTransaction n(Fragment fragment) {
        return show(fragment);
    }

    /** Shrunk doAddOp: op 1 add, 2 replace, 3 remove, 4 hide, 5 show. */
    public final FragmentTransaction h(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Object[]{op, containerId, fragment, tag});
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        backStack = true;
        return this;
    }

    public int commit() {
        manager.run(this);
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        commit();
    }

    /** Shrunk commit. */
    public final int f() {
        return commit();
    }
}
