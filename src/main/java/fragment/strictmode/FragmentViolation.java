package fragment.strictmode;

import androidx.fragment.app.Fragment;

import runtime.NullChecks;

/** A class storing all of the information about an illegal Fragment operation. */
public abstract class FragmentViolation extends RuntimeException {

    /** The Fragment involved that violates Fragment behavior. */
    public final Fragment mFragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        // The fragment is checked only after super(message), since Java requires the superclass
        // call to come first.
        NullChecks.checkNotNullParameter(fragment, "fragment");
        this.mFragment = fragment;
    }

}
