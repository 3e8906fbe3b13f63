// Stand-in for Picasso's shrunk memory cache: an LRU of decoded bitmaps, about a seventh of the heap.
package le;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class l_2 {
    private final LruCache<String, Bitmap> cache;

    public l_2(Context context) {
        int max = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 7);
        cache = new LruCache<String, Bitmap>(Math.max(1, max)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap a(String key) {
        return cache.get(key);
    }

    public void b(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
