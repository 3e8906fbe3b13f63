// Stand-in for in-app messaging's campaign cache (renamed package): the last campaigns fetched,
// kept in memory.
package content;

public class CacheManager {
    private Object cached;

    public synchronized Object get() {
        return cached;
    }

    public synchronized void put(Object campaigns) {
        cached = campaigns;
    }
}
