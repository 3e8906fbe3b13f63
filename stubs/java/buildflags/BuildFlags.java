// Stand-in for the performance library's BuildConfig (renamed package).
package buildflags;

public final class BuildFlags {
    private BuildFlags() {}

    /** When set, events always go to the default log source. */
    public static boolean useDefaultLogSource = false;
}
