// Stand-in for remote config's config container (shrunk name): the values as JSON, their fetch
// time and d = the A/B-testing experiments.
package dd;

import org.json.JSONArray;
import org.json.JSONObject;

public class e_2 {
    public final JSONObject b;
    public final long c;
    public final JSONArray d;

    public e_2(JSONObject values, long fetchTime, JSONArray experiments) {
        this.b = values;
        this.c = fetchTime;
        this.d = experiments;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && b.toString().equals(((e_2) o).b.toString());
    }

    @Override
    public int hashCode() {
        return b.toString().hashCode();
    }
}
