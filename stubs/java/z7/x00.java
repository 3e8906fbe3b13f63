// Stand-in for an ads SDK request (shrunk name): a() copies it, g() sets a named value. The
// stand-in sends no request.
package z7;

import java.util.HashMap;
import java.util.Map;

public class x00 {
    public final Map<String, Object> values = new HashMap<>();

    public x00 a() {
        x00 copy = new x00();
        copy.values.putAll(values);
        return copy;
    }

    public void g(String key, Object value) {
        values.put(key, value);
    }
}
