// Stand-in for Picasso's shrunk Utils: a() checks the main thread, b(request) makes the cache key.
package le;

import android.os.Looper;

public class c0_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /**
     * Builds the key only from the source, resize, centre-inside and config; Picasso's key also
     * covers rotation, centre crop and transformations.
     */
    public static String b(s_2 request) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.uri != null ? request.uri.toString() : "res:" + request.resourceId).append('\n');
        if (request.targetWidth != 0) {
            sb.append("resize:").append(request.targetWidth).append('x').append(request.targetHeight).append('\n');
        }
        if (request.centerInside) sb.append("centerInside\n");
        if (request.config != null) sb.append("config:").append(request.config).append('\n');
        return sb.toString();
    }
}
