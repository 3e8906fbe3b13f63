/*
 * Implements p6.k_2 with an empty b(), for callers that need a listener but take no action.
 */
package ads;

import p6.k_2;

public final class NoOpAdListener implements k_2 {
    @Override // p6.k_2
    public final void b() {
    }
}
