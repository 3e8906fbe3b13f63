// Stand-in for WorkManager's Logger (renamed package): makes the "WM-" log tags.
package work;

public final class Logger {
    private Logger() {}

    public static String tagWithPrefix(String tag) {
        String full = "WM-" + tag;
        // Android log tags are at most 23 characters.
        return full.length() > 23 ? full.substring(0, 23) : full;
    }
}
