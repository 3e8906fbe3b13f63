// Stand-in for Picasso's shrunk dispatcher: decodes each action's Uri on the executor (sampled to the
// requested size, scaled to fit inside it when asked), caches it and completes the action on the
// main thread.
package le;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

public class h_2 {
    public final Context context;
    public final r_2 service;
    public final Handler mainHandler;
    public final p_2 downloader;
    public final l_2 cache;
    public final w_2 stats;

    public h_2(Context context, r_2 service, Handler mainHandler, p_2 downloader, l_2 cache, w_2 stats) {
        this.context = context;
        this.service = service;
        this.mainHandler = mainHandler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
    }

    /**
     * Runs the whole load on the executor and posts each result to the main thread on its own.
     * Picasso's dispatcher instead hands the work to hunters through its own thread, retries
     * failed network loads and batches completions.
     */
    public void a(final z action) {
        service.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(action.request);
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            if (result != null) {
                cache.b(action.key, result);
                stats.decodes++;
            }
            mainHandler.post(() -> {
                action.picasso.finished(action);
                if (result != null) action.complete(result);
                else action.error();
            });
        });
    }

    private Bitmap decode(s_2 request) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (request.config != null) opts.inPreferredConfig = request.config;
        if (request.uri == null) {
            return BitmapFactory.decodeResource(context.getResources(), request.resourceId, opts);
        }
        byte[] bytes = downloader.a(request.uri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int w = request.targetWidth, h = request.targetHeight;
        opts.inSampleSize = 1;
        while (w > 0 && h > 0 && bounds.outWidth / (opts.inSampleSize * 2) >= w
                && bounds.outHeight / (opts.inSampleSize * 2) >= h) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        if (bitmap != null && request.centerInside && w > 0 && h > 0) {
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        return bitmap;
    }
}
