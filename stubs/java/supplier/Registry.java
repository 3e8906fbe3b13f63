// Stand-in for a flag registry (renamed package): entries = the registered flags.
package supplier;

import java.util.ArrayList;
import java.util.List;

public final class Registry {
    private Registry() {}

    public static final List<Object> entries = new ArrayList<>();
}
