// Stand-in for androidx FragmentManager: runs transactions (fragment views go into their containers, lifecycle
// methods are called up to the host's state), finds fragments by tag (D) and keeps a back stack.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    final List<Fragment> added = new ArrayList<>();
    final List<List<Object[]>> backStack = new ArrayList<>();
    /** Shrunk fragment store: c.f() lists the added fragments. */
    public final c c = new c();

    public final class c {
        /** The added fragments (all of the shrunk Fragment type o, as the code that reads them expects). */
        public List<o> f() {
            List<o> list = new ArrayList<>();
            for (Fragment f : added) if (f instanceof o) list.add((o) f);
            return list;
        }
    }

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new a_2(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) if (tag != null && tag.equals(added.get(i).tag)) return added.get(i);
        return null;
    }

    /** Shrunk findFragmentByTag. */
    public final Fragment D(String tag) {
        return findFragmentByTag(tag);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) if (added.get(i).containerId == id) return added.get(i);
        return null;
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) return false;
        List<Object[]> undo = backStack.remove(backStack.size() - 1);
        for (int i = undo.size() - 1; i >= 0; i--) {
            Object[] op = undo.get(i);
            Fragment f = (Fragment) op[2];
            int kind = (Integer) op[0];
            if (kind == FragmentTransaction.ADD || kind == FragmentTransaction.REPLACE) remove(f);
            else if (kind == FragmentTransaction.REMOVE) add(f, (Integer) op[1], (String) op[3]);
            else if (kind == FragmentTransaction.HIDE) setHidden(f, false);
            else if (kind == FragmentTransaction.SHOW) setHidden(f, true);
        }
        return true;
    }

    public void popBackStack() {
        popBackStackImmediate();
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public boolean executePendingTransactions() {
        return false;
    }

    int hostState() {
        if (host == null) return Fragment.INITIALIZING;
        int s = host.state;
        return parent == null ? s : Math.min(s, parent.state);
    }

    ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View found = null;
        if (parent != null && parent.view != null) found = parent.view.findViewById(id);
        if (found == null && host != null) found = host.findViewById(id);
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    void run(final FragmentTransaction t) {
        run(t, true);
    }

    void run(final FragmentTransaction t, boolean mayWait) {
        for (Object[] op : t.ops) {
            int id = (Integer) op[1];
            if (id != 0 && findContainer(id) == null && ((Integer) op[0] == FragmentTransaction.ADD || (Integer) op[0] == FragmentTransaction.REPLACE)) {
                if (!mayWait) {
                    throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment " + op[2]);
                }
                // the container is not in the layout yet: run once the host's content is set
                new Handler(Looper.getMainLooper()).post(() -> run(t, false));
                return;
            }
        }
        List<Object[]> undo = new ArrayList<>();
        for (Object[] op : t.ops) {
            int kind = (Integer) op[0];
            int id = (Integer) op[1];
            Fragment f = (Fragment) op[2];
            String tag = (String) op[3];
            switch (kind) {
                case FragmentTransaction.REPLACE:
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old.containerId == id && id != 0) {
                            remove(old);
                            undo.add(new Object[]{FragmentTransaction.REMOVE, id, old, old.tag});
                        }
                    }
                    add(f, id, tag);
                    undo.add(op);
                    break;
                case FragmentTransaction.ADD:
                    add(f, id, tag);
                    undo.add(op);
                    break;
                case FragmentTransaction.REMOVE:
                    remove(f);
                    undo.add(new Object[]{FragmentTransaction.REMOVE, f.containerId, f, f.tag});
                    break;
                case FragmentTransaction.HIDE:
                    setHidden(f, true);
                    undo.add(op);
                    break;
                default:
                    setHidden(f, false);
                    undo.add(op);
            }
        }
        if (t.backStack) backStack.add(undo);
    }

    void add(Fragment f, int containerId, String tag) {
        if (added.contains(f)) {
            setHidden(f, false);
            return;
        }
        f.host = host;
        f.manager = this;
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        ViewGroup found = findContainer(containerId);
        if (found != null || containerId == 0) f.container = found;
        added.add(f);
        move(f, hostState());
    }

    void remove(Fragment f) {
        if (!added.remove(f)) return;
        move(f, Fragment.INITIALIZING);
    }

    void setHidden(Fragment f, boolean hide) {
        f.hidden = hide;
        if (f.view != null) f.view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    void moveAll(int target) {
        for (Fragment f : new ArrayList<>(added)) move(f, target);
    }

    /** Brings the fragment's lifecycle up or down to the target state. */
    void move(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.onAttach(host);
                    f.onCreate(null);
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    LayoutInflater inflater = f.inflaterForView();
                    f.view = f.onCreateView(inflater, f.container, null);
                    if (f.view != null) {
                        if (f.container != null && f.view.getParent() == null) f.container.addView(f.view);
                        if (f.hidden) f.view.setVisibility(View.GONE);
                        f.onViewCreated(f.view, null);
                    }
                    f.onActivityCreated(null);
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.state = Fragment.STARTED;
                    if (f.children != null) f.children.moveAll(Fragment.STARTED);
                    break;
                default:
                    f.onResume();
                    f.state = Fragment.RESUMED;
                    if (f.children != null) f.children.moveAll(Fragment.RESUMED);
            }
        }
        while (f.state > target && f.state > Fragment.INITIALIZING) {
            switch (f.state) {
                case Fragment.RESUMED:
                    if (f.children != null) f.children.moveAll(Fragment.STARTED);
                    f.onPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    if (f.children != null) f.children.moveAll(Fragment.ACTIVITY_CREATED);
                    f.onStop();
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    if (target < Fragment.CREATED || f.manager == null || !added.contains(f)) {
                        if (f.children != null) f.children.moveAll(Fragment.INITIALIZING);
                        f.onDestroyView();
                        if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
                        f.view = null;
                        f.state = Fragment.CREATED;
                    } else {
                        return;
                    }
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.state = Fragment.INITIALIZING;
            }
        }
    }
}
