package fragment.strictmode;

import androidx.fragment.app.Fragment;

import runtime.NullChecks;

/**
 * An instance of this violation will be thrown or reported if the user visible hint of a Fragment
 * is set.
 */
public final class UserVisibleHintViolation extends FragmentViolation {

    public UserVisibleHintViolation(Fragment fragment, boolean isVisibleToUser) {
        super(
                fragment,
                "Attempting to set user visible hint to "
                        + isVisibleToUser
                        + " for fragment "
                        + fragment);
        // isVisibleToUser appears only in the message text; nothing extra is kept in a field.
        NullChecks.checkNotNullParameter(fragment, "fragment");
    }
}
