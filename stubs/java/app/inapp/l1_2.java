// Stand-in for in-app messaging's rate limit (shrunk name, renamed package): a key and a limit.
package app.inapp;

public class l1_2 {
    public final String key;
    public final long limit;

    public l1_2(String key, long limit) {
        this.key = key;
        this.limit = limit;
    }
}
