// Stand-in for the shrunk androidx.navigation NavController: keeps the back stack of a graph's destinations,
// has its navigator show the chosen one and tells the destination listeners (p) of each change.
package i1;

import java.util.concurrent.CopyOnWriteArrayList;

public class i_2 {
    /** Shows a destination (the nav host puts its fragment into the host's container). */
    public interface Navigator {
        void show(NavDestination destination);
    }

    /** Told of each new current destination. */
    public interface OnDestinationChangedListener {
        void a(i_2 controller, NavDestination destination);
    }

    /** Shrunk onDestinationChangedListeners. */
    public final CopyOnWriteArrayList<OnDestinationChangedListener> p = new CopyOnWriteArrayList<>();
    /** Shrunk backQueue: the last entry is the current destination. */
    public final BackQueue g_3 = new BackQueue();
    private final Navigator navigator;
    private NavGraph graph;

    public i_2(Navigator navigator) {
        this.navigator = navigator;
    }

    public NavGraph getGraph() {
        return graph;
    }

    /** Sets the graph and shows its start destination. */
    public void setGraph(NavGraph graph) {
        this.graph = graph;
        g_3.clear();
        navigate(graph.startDestination, false);
    }

    public NavDestination getCurrentDestination() {
        return g_3.isEmpty() ? null : g_3.last().b;
    }

    public void navigate(int destinationId) {
        navigate(destinationId, false);
    }

    /**
     * Shows the destination; with popUpToStart the entries above the start destination go first, as a bottom
     * bar's selection does. A destination that is already current is not shown again (single top).
     */
    public void navigate(int destinationId, boolean popUpToStart) {
        NavDestination destination = graph == null ? null : graph.find(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation destination " + destinationId + " is unknown to this NavController");
        }
        NavDestination before = getCurrentDestination();
        if (popUpToStart) while (g_3.size() > 1) g_3.removeLast();
        if (g_3.isEmpty() || g_3.last().b != destination) g_3.add(new NavBackStackEntry(destination));
        if (before != destination) changed(destination);
    }

    private void changed(NavDestination destination) {
        navigator.show(destination);
        for (OnDestinationChangedListener listener : p) listener.a(this, destination);
    }
}
