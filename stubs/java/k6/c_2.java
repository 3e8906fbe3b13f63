// Stand-in for Firebase data transport's client-health metrics loader (shrunk name): d() reads
// the metrics the store keeps, here an empty map.
package k6;

import java.util.HashMap;

public class c_2 {
    public Object d() {
        return new HashMap<String, Long>();
    }
}
