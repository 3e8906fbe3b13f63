/*
 * One object serves several callback interfaces, and each method casts the shared target to the
 * type it needs. f forwards a task's outcome to an r8.j_2, onBitmapReady stores into an array,
 * onError shows a toast on MainActivity, and apply either posts a gzipped JSON request over HTTP
 * or groups cursor rows into a map. Only apply reads type: 2 selects the HTTP branch and any other
 * value the cursor branch. The caller must pair type and target to match, or the cast throws
 * ClassCastException.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import app.editor.BitmapCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class BackgroundCallbackHandler implements PermissionRequestErrorListener, BitmapCallback, k6.u_2.a_2, r8.a_2 {
    public final int type;
    public final Object target;

    public BackgroundCallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * When task.q() is true, task.m() is passed to d; otherwise task.l() is passed to c.
     * requireNonNull makes a null exception fail here with NullPointerException instead of being
     * forwarded, and the result is always null.
     */
    @Override
    public final Object f(r8.i_2 task) {
        r8.j_2 completionSource = (r8.j_2) this.target;
        if (task.q()) {
            completionSource.d(task.m());
        } else {
            Exception exception = task.l();
            Objects.requireNonNull(exception);
            completionSource.c(exception);
        }
        return null;
    }

    /**
     * Writes slot 0, so target must be a Bitmap array with at least one element.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ((Bitmap[]) this.target)[0] = bitmap;
    }

    @Override
    public void onError(DexterError dexterError) {
        MainActivity activity = (MainActivity) target;
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Object apply(Object o) {
        try {
            switch (this.type) {
                case 2: {
                    b6.b_2 backend = (b6.b_2) target;
                    b6.b_2.a_2 request = (b6.b_2.a_2) o;
                    URL url = request.a;
                    String requestTag = h6.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(requestTag, Log.INFO)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed, so a 301, 302 or 307 reaches the status check
                    // below and is returned with its Location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    // The key header is sent only when request.c is non-null.
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Write the gzipped request body
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        h6.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new b6.b_2.b_3(500, null, 0L);
                    } catch (kb.b_2 | IOException e) {
                        h6.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new b6.b_2.b_3(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    String statusTag = h6.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(statusTag, Log.INFO)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    h6.a_2.a("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    h6.a_2.a("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    // For example, a 302 with a Location header yields a result of (302, that URL,
                    // 0).
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new b6.b_2.b_3(responseCode, new URL(location), 0L);
                    }
                    // Any other code, such as 404 or 503, returns that code with no URL and 0.
                    if (responseCode != 200) {
                        return new b6.b_2.b_3(responseCode, null, 0L);
                    }
                    // The body is wrapped in GZIPInputStream only when the response declares gzip
                    // encoding. Field a of what c6.n_2.a parses becomes the result's third value.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        long nextRequestMillis = c6.n_2.a(new BufferedReader(new InputStreamReader(responseStream))).a;
                        return new b6.b_2.b_3(responseCode, null, nextRequestMillis);
                    }
                }
                default: {
                    // Rows are grouped by the long in column 0. Each id gets one set, created the
                    // first time it is seen, and every row adds an entry built from columns 1 and
                    // 2. Reading starts from the cursor's current position, and the cursor is left
                    // open.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) o;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }

                        set.add(new k6.u_2.b_2(cursor.getString(1), cursor.getString(2)));
                    }

                    return null;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached, and the caller sees the
            // original throwable rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that apply() cannot declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast checks nothing and the same object is thrown as is.
        throw (T) thrown;
    }
}
