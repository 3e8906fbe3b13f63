// Stand-in for androidx.navigation NavBackStackEntry: one visit of a destination on the back stack.
package i1;

public final class NavBackStackEntry {
    /** Shrunk destination. */
    public final NavDestination b;

    public NavBackStackEntry(NavDestination destination) {
        this.b = destination;
    }
}
