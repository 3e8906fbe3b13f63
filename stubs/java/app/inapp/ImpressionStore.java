// Stand-in for in-app messaging's impression storage (renamed package): impressed campaign ids in memory.
package app.inapp;

public class ImpressionStore {
    public final java.util.Set<String> impressed = new java.util.HashSet<>();
}
