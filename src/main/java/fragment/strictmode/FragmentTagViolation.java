package fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * An instance of this violation will be thrown or reported if a Fragment is added to a container
 * using the <fragment> tag.
 */
public final class FragmentTagViolation extends FragmentViolation {

    public final ViewGroup mContainer;

    public FragmentTagViolation(Fragment fragment, ViewGroup container) {
        super(
                fragment,
                "Attempting to use <fragment> tag to add fragment "
                        + fragment
                        + " to container "
                        + container);
        // The container is not null-checked; a null container is stored as is and shows as "null"
        // in the message.
        this.mContainer = container;
    }
}
