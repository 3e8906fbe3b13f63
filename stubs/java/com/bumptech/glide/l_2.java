// Stand-in for Glide's shrunk RequestBuilder: decodes a path, file:// / http(s) URL, Uri, File,
// resource id, Bitmap, Drawable or byte[] on a worker thread and sets it on the ImageView on the
// main thread, telling the listener. The system property "photoeditor.server" (e.g. http://127.0.0.1:8080)
// sends http(s) loads to that server, keeping the path and naming the original host in the
// X-Original-Host header.
package com.bumptech.glide;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Glide, nothing is cached: every into() reads and decodes the model again on one of four
 * daemon threads. When the view has no size yet, the decode target falls back to the screen size
 * instead of waiting for layout.
 */
public class l_2 extends k5.a_2 {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-stub-decode");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The request each view shows now; a late result for an older request is dropped. */
    private static final Map<ImageView, l_2> CURRENT = new WeakHashMap<>();

    public final Context context;
    public final Object model;
    private final List<Object> listeners = new ArrayList<>();

    public l_2(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public l_2 n(Drawable drawable) {
        super.n(drawable);
        return this;
    }

    @Override
    public l_2 e() {
        super.e();
        return this;
    }

    @Override
    public l_2 f() {
        super.f();
        return this;
    }

    /** apply(options). */
    public l_2 B(k5.a_2 options) {
        copyFrom(options);
        return this;
    }

    /** listener(...). */
    public l_2 G(imageload.ImageLoadListener<?> listener) {
        listeners.add(listener);
        return this;
    }

    /** listener(...). */
    public l_2 G(k5.f_2<?> listener) {
        listeners.add(listener);
        return this;
    }

    /** Forgets the view's request, so a late result is dropped, and empties the view. */
    static void clear(ImageView view) {
        synchronized (CURRENT) {
            CURRENT.remove(view);
        }
        view.setImageDrawable(null);
    }

    /** into(view). */
    public void E(ImageView view) {
        into(view);
    }

    public void into(ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("You must pass in a non null View");
        }
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        view.setImageDrawable(placeholder);
        if (model == null) {
            deliver(view, null, new IOException("Received null model"));
            return;
        }
        if (model instanceof Drawable || model instanceof Integer) {
            // Resources and drawables are at hand: set them at once, as Glide does from memory.
            try {
                Drawable d = model instanceof Drawable ? (Drawable) model : context.getDrawable((Integer) model);
                deliver(view, d, null);
            } catch (RuntimeException e) {
                deliver(view, null, e);
            }
            return;
        }
        final int[] size = targetSize(view);
        DECODER.execute(() -> {
            Drawable result = null;
            Exception error = null;
            try {
                Bitmap bitmap = decode(size[0], size[1]);
                if (bitmap == null) {
                    error = new IOException("Could not decode " + model);
                } else {
                    if (centerCrop && size[0] > 0 && size[1] > 0) {
                        bitmap = crop(bitmap, size[0], size[1]);
                    }
                    result = new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (Exception e) {
                error = e;
            }
            final Drawable r = result;
            final Exception err = error;
            MAIN.post(() -> deliver(view, r, err));
        });
    }

    private void deliver(ImageView view, Drawable drawable, Exception error) {
        synchronized (CURRENT) {
            // A newer into() or a clear() on the same view replaces or removes this entry, so a
            // stale result is dropped without touching the view or the listeners. Unlike Glide,
            // the older decode is not cancelled; it still runs to the end.
            if (CURRENT.get(view) != this) {
                return;
            }
            CURRENT.remove(view);
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        // Unlike Glide, the drawable is already on the view before the listeners hear of it, and
        // their return values are ignored, so a listener cannot take over setting the view.
        for (Object l : listeners) {
            if (l instanceof imageload.ImageLoadListener) {
                @SuppressWarnings("unchecked")
                imageload.ImageLoadListener<Drawable> listener = (imageload.ImageLoadListener<Drawable>) l;
                if (drawable != null) listener.onResourceReady(drawable);
                else listener.onLoadFailed(new loading.ImageLoadError("Load failed for " + model, error));
            } else if (l instanceof k5.f_2) {
                k5.f_2<?> listener = (k5.f_2<?>) l;
                if (drawable != null) listener.a(drawable);
                else listener.b(new u4.s_2("Load failed for " + model, error));
            }
        }
    }

    private int[] targetSize(ImageView view) {
        if (overrideWidth > 0 && overrideHeight > 0) {
            return new int[]{overrideWidth, overrideHeight};
        }
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return new int[]{dm.widthPixels, dm.heightPixels, 0};
        }
        return new int[]{w, h};
    }

    private Bitmap decode(int width, int height) throws IOException {
        if (model instanceof Bitmap) {
            return (Bitmap) model;
        }
        byte[] bytes = readBytes();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (width > 0 && height > 0
                && bounds.outWidth / (opts.inSampleSize * 2) >= width
                && bounds.outHeight / (opts.inSampleSize * 2) >= height) {
            opts.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    private byte[] readBytes() throws IOException {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        if (model instanceof File) {
            return read(new FileInputStream((File) model));
        }
        if (model instanceof Uri) {
            return readUri((Uri) model);
        }
        String s = model.toString();
        if (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("file:") || s.startsWith("content:")
                || s.startsWith("android.resource:")) {
            return readUri(Uri.parse(s));
        }
        return read(new FileInputStream(s));
    }

    private byte[] readUri(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return download(uri.toString());
        }
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                return read(context.getAssets().open(path.substring("/android_asset/".length())));
            }
            return read(new FileInputStream(path));
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        return read(in);
    }

    static byte[] download(String url) throws IOException {
        String host = new URL(url).getHost();
        URL target = new URL(app.network.ServerAddress.rewrite(url));
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("X-Original-Host", host);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Bitmap crop(Bitmap src, int width, int height) {
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        int cw = Math.min(src.getWidth(), Math.round(width / scale));
        int ch = Math.min(src.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
        // Unlike Glide's centerCrop, a source smaller than the target is cut to the target's
        // aspect ratio but never enlarged. For a 100x100 source into 200x400, scale is max(2, 4) =
        // 4, cw = min(100, 50) = 50 and ch = min(100, 100) = 100, so the 50x100 crop is returned
        // as is.
        if (scale < 1f) {
            return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
        }
        return cropped;
    }
}
