// Stand-in for the remote-config client (shrunk name): a() fetches and activates; the values are
// the in-app defaults (see config.RemoteConfig, which is this client under its other name).
package cd;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class a_2 {
    public final Executor c = Executors.newSingleThreadExecutor();
    /** The A/B-testing client, or null when there is none (the stand-in has none). */
    public Abt b;
    /** The activated configs and the fetched ones; nothing is ever fetched from a server. */
    public final dd.d_2 d = new dd.d_2(new dd.j_2(null, "frc_activate.json"));
    public final dd.d_2 e = new dd.d_2(new dd.j_2(null, "frc_fetch.json"));

    /** Turns the experiments' JSON objects into string maps. */
    public static java.util.ArrayList<java.util.Map<String, String>> i(org.json.JSONArray experiments)
            throws org.json.JSONException {
        java.util.ArrayList<java.util.Map<String, String>> list = new java.util.ArrayList<>();
        for (int n = 0; n < experiments.length(); n++) {
            org.json.JSONObject json = experiments.getJSONObject(n);
            java.util.Map<String, String> map = new java.util.HashMap<>();
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    /** A/B testing's client: c() replaces the running experiments. */
    public static class Abt {
        public final java.util.List<java.util.Map<String, String>> running = new java.util.ArrayList<>();

        public void c(java.util.List<java.util.Map<String, String>> experiments) throws qa.a_2 {
            running.clear();
            running.addAll(experiments);
        }
    }

    public abstract r8.i_2<Boolean> a();
}
