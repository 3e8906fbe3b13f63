// Stand-in for the licence/billing processor's local purchase cache (shrunk name): f() loads it,
// b maps owned product ids to their details. It holds nothing but the products a test made owned
// through m4.c_2.setOwnedForTest, each bought now.
package p4;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final Map<String, g> b = new HashMap<>();

    public void f() {
        b.clear();
        for (String id : m4.c_2.ownedForTest()) {
            g details = new g(id);
            details.e = new e_2("{\"productId\":\"" + id + "\"}", new d_2("test-" + id, id, new Date()));
            b.put(id, details);
        }
    }
}
