// Stand-in for the measurement SDK's flag registry (renamed package): all = the registered flags.
package measurement;

import java.util.ArrayList;
import java.util.List;

public final class ConfigFlags {
    private ConfigFlags() {}

    public static final List<Object> all = new ArrayList<>();
}
