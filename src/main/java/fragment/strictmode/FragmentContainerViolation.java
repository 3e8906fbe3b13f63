package fragment.strictmode;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** An instance of this violation will be thrown or reported if a Fragment is added to a container that is not a FragmentContainerView. */
public final class FragmentContainerViolation extends FragmentViolation {

    public final ViewGroup mContainer;

    public FragmentContainerViolation(Fragment fragment, ViewGroup container) {
        super(
                fragment,
                "Attempting to add fragment "
                        + fragment
                        + " to container "
                        + container
                        + " which is not a FragmentContainerView");
        // The container is stored without a null check; the fragment check is done by the
        // superclass constructor.
        this.mContainer = container;
    }
}
