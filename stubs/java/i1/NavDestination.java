// Stand-in for androidx.navigation NavDestination: one screen of a navigation graph (a fragment class).
package i1;

public final class NavDestination {
    public final int id;
    public final String className;
    public final CharSequence label;

    public NavDestination(int id, String className, CharSequence label) {
        this.id = id;
        this.className = className;
        this.label = label;
    }
}
