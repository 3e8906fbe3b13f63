// Stand-in for the remote-config client (renamed package). A fetch asks the remote-config server's
// stand-in (the server stand-in that the system property "photoeditor.server" names; none is asked
// while it is unset) for the values it holds, at once on the calling thread, and fails when there is
// no answer. A value is the one a test set as the server's, else the last fetched one, else the in-app
// default set through setDefaults, else the client's own default ("", false, 0).
package config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import tasks.PendingResult;

public class RemoteConfig extends cd.a_2 {
    /** The remote-config fetch endpoint's path, under the server the setting names. */
    public static final String FETCH_PATH = "/v1/projects/photoeditor/namespaces/firebase:fetch";
    private static RemoteConfig instance;
    public final java.util.concurrent.Executor executor = c;
    private final Map<String, String> defaults = new HashMap<>();
    /** The values the server answered at the last fetch. */
    private final Map<String, String> fetchedValues = new java.util.concurrent.ConcurrentHashMap<>();
    /** Values a test sets as the server's; they win over the fetched ones and the defaults. */
    public final Map<String, String> serverValues = new java.util.concurrent.ConcurrentHashMap<>();
    public long minimumFetchInterval;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public void initialize() {}

    public synchronized void setDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public synchronized String getString(String key) {
        String v = serverValues.containsKey(key) ? serverValues.get(key)
                : fetchedValues.containsKey(key) ? fetchedValues.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public long getNumber(String key) {
        return getLong(key);
    }

    public long getLong(String key) {
        try {
            return (long) Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Asks the server for its values ({"entries": {key: value}}) and makes them the fetched ones. */
    private void fetchInto(tasks.PendingResult<Boolean> task) {
        String server = System.getProperty(app.network.ServerAddress.PROPERTY);
        try {
            if (server == null || server.isEmpty()) {
                throw new IOException("no remote-config server is set");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/$", "") + FETCH_PATH).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != 200) {
                throw new IOException("remote-config fetch answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            JSONObject entries = new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
            synchronized (this) {
                fetchedValues.clear();
                fetchedValues.putAll(values);
            }
            task.complete(Boolean.TRUE);
        } catch (Exception e) {
            task.fail(e);
        }
    }

    public PendingResult<Boolean> fetch() {
        PendingResult<Boolean> task = new PendingResult<>();
        fetchInto(task);
        return task;
    }

    /** fetchAndActivate: fetches; the fetched values are active at once. */
    public tasks.PendingTask<Boolean> fetchAndActivate() {
        tasks.PendingTask<Boolean> task = new tasks.PendingTask<>();
        fetchInto(task);
        return task;
    }

    @Override
    public PendingResult<Boolean> a() {
        return fetch();
    }
}
