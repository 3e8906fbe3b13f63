// Stand-in for the shrunk androidx PagerAdapter: the shrunk members (c, g, a, h, d) live in PagerAdapter.
package b2;

public abstract class a_2 extends androidx.viewpager.widget.PagerAdapter {
}
