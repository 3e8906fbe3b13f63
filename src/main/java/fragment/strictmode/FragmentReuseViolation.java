package fragment.strictmode;

import androidx.fragment.app.Fragment;

import runtime.NullChecks;

/**
 * An instance of this violation will be thrown or reported if a Fragment is reused with a
 * previous ID.
 */
public final class FragmentReuseViolation extends FragmentViolation {

    public FragmentReuseViolation(Fragment fragment, String previousFragmentId) {
        super(
                fragment,
                "Attempting to reuse fragment "
                        + fragment
                        + " with previous ID "
                        + previousFragmentId);
        // Both values were joined into the message first, so a null shows as "null" there before
        // these checks reject it.
        NullChecks.checkNotNullParameter(fragment, "fragment");
        NullChecks.checkNotNullParameter(previousFragmentId, "previousFragmentId");
    }
}
