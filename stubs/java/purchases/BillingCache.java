// Stand-in for the licence/billing processor's local purchase cache (renamed package): items are
// kept in the app's preferences as JSON. load() also adds the products a test made owned through
// m4.c_2.setOwnedForTest; nothing else fills it but a verified purchase saved by the app.
package purchases;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BillingCache {
    public final Map<String, PurchaseData> items = new HashMap<>();
    private final Context context;
    private final String key;

    public BillingCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("billing_cache", Context.MODE_PRIVATE);
    }

    public synchronized void load() {
        items.clear();
        try {
            JSONObject stored = new JSONObject(prefs().getString(key, "{}"));
            for (Iterator<String> it = stored.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject entry = stored.getJSONObject(id);
                items.put(id, new PurchaseData(entry.getString("data"), entry.optString("signature")));
            }
        } catch (Exception ignored) {
        }
        for (String id : m4.c_2.ownedForTest()) {
            if (!items.containsKey(id)) {
                items.put(id, new PurchaseData("{\"productId\":\"" + id + "\",\"purchaseToken\":\"test-" + id
                        + "\",\"purchaseTime\":" + System.currentTimeMillis() + "}", ""));
            }
        }
    }

    public synchronized void save() {
        JSONObject stored = new JSONObject();
        try {
            for (Map.Entry<String, PurchaseData> e : items.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("data", e.getValue().responseData);
                entry.put("signature", e.getValue().signature);
                stored.put(e.getKey(), entry);
            }
        } catch (Exception ignored) {
        }
        prefs().edit().putString(key, stored.toString()).apply();
    }
}
