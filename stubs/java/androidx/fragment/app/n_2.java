// Stand-in for a shrunk androidx DialogFragment.
package androidx.fragment.app;

public class n_2 extends DialogFragment {
}
