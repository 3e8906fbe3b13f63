// Stand-in for in-app messaging's campaign list (shrunk proto): E() = the campaigns.
package md;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<Object> campaigns = new ArrayList<>();

    public Object E() {
        return campaigns;
    }
}
