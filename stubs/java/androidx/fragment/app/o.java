// Stand-in for the shrunk androidx Fragment.
package androidx.fragment.app;

public class o extends Fragment {
}
