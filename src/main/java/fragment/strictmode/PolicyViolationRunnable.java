/*
 * Holds a ViolationPolicy and a FragmentViolation to run later; run checks both fields through
 * NullChecks, under the names "$policy" and "$violation", before throwing.
 */
package fragment.strictmode;

import runtime.NullChecks;

public final class PolicyViolationRunnable implements Runnable {
    public final StrictModeChecks.ViolationPolicy policy;
    public final FragmentViolation violation;

    public PolicyViolationRunnable(StrictModeChecks.ViolationPolicy policy, FragmentViolation violation) {
        this.policy = policy;
        this.violation = violation;
    }

    @Override
    public final void run() {
        NullChecks.checkNotNullParameter(this.policy, "$policy");
        NullChecks.checkNotNullParameter(this.violation, "$violation");
        // Always fails with a NullPointerException.
        throw null;
    }

}
