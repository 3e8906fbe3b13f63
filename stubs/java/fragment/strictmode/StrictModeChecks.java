// Stand-in for androidx.fragment's FragmentStrictMode: ViolationPolicy holds the chosen penalties.
package fragment.strictmode;

import java.util.Collections;
import java.util.Set;

/**
 * Flags are strings, not the library's Flag enum.
 */
public final class StrictModeChecks {
    private StrictModeChecks() {}

    public static final class ViolationPolicy {
        public static final ViolationPolicy LAX = new ViolationPolicy(Collections.<String>emptySet());
        public final Set<String> flags;

        public ViolationPolicy(Set<String> flags) {
            this.flags = flags;
        }
    }
}
