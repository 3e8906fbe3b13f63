package fragment.strictmode;

import androidx.fragment.app.Fragment;

import runtime.NullChecks;

/**
 * An instance of this violation will be thrown or reported if retain instance is set for a
 * Fragment.
 */
public final class RetainInstanceViolation extends FragmentViolation {

    public RetainInstanceViolation(Fragment fragment) {
        super(fragment, "Attempting to set retain instance for fragment " + fragment);
        // Repeats the superclass's non-null check on fragment; the message is the only added
        // detail.
        NullChecks.checkNotNullParameter(fragment, "fragment");
    }
}
