// Stand-in for Picasso's shrunk downloader: reads the bytes of a file://, content:// or http(s) Uri.
package le;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class p_2 {
    public final Context context;

    public p_2(Context context) {
        this.context = context;
    }

    /**
     * Reads every scheme whole into memory, with no HTTP cache and no response-code check.
     * Picasso's downloader serves only network loads, through OkHttp's cache.
     */
    public byte[] a(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        if ("file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            in = conn.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("No stream for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
