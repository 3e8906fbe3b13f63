// Stand-in for the licence/billing processor's local purchase cache (shrunk name): f() loads it,
// b maps owned product ids to their details. The stand-in's cache is always empty.
package p4;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final Map<String, g> b = new HashMap<>();

    public void f() {}
}
