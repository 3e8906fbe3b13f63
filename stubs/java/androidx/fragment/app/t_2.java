// Stand-in for the shrunk androidx FragmentActivity.
package androidx.fragment.app;

public class t_2 extends FragmentActivity {
}
