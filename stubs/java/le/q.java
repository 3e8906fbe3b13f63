// Stand-in for Picasso (shrunk): the singleton m, the main-thread handler l, cache lookups d(key),
// a(target) to cancel a target's request and c(action) to start one through the dispatcher.
package le;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

import loader.BitmapLoadCallback;

public class q {
    public static volatile q m;
    public static final Handler l = new Handler(Looper.getMainLooper());

    public final Context context;
    public final h_2 dispatcher;
    public final l_2 cache;
    public final e_2 transformer;
    public final w_2 stats;
    private final Map<BitmapLoadCallback, z> targetToAction = new WeakHashMap<>();

    public q(Context context, h_2 dispatcher, l_2 cache, e_2 transformer, w_2 stats) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.transformer = transformer;
        this.stats = stats;
    }

    /** cancelExistingRequest(target). */
    public void a(BitmapLoadCallback target) {
        c0_2.a();
        z action = targetToAction.remove(target);
        if (action != null) action.cancelled = true;
    }

    /** quickMemoryCacheCheck(key). */
    public Bitmap d(String key) {
        Bitmap bitmap = cache.a(key);
        if (bitmap != null) stats.hits++;
        else stats.misses++;
        return bitmap;
    }

    /** enqueueAndSubmit(action). */
    public void c(z action) {
        a(action.target);
        targetToAction.put(action.target, action);
        dispatcher.a(action);
    }

    void finished(z action) {
        if (targetToAction.get(action.target) == action) targetToAction.remove(action.target);
    }

    /** RequestTransformer; a is the identity. */
    public interface e_2 {
        e_2 a = request -> request;

        s_2 a(s_2 request);
    }
}
