// Stand-in for Picasso's shrunk stats: counts cache hits, misses and decodes.
package le;

public class w_2 {
    public final l_2 cache;
    public int hits;
    public int misses;
    public int decodes;

    public w_2(l_2 cache) {
        this.cache = cache;
    }
}
