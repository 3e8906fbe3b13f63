// Stand-in for the shrunk androidx PagerAdapter (under the package the code names): the real-named stand-in
// androidx.viewpager.widget.PagerAdapter does the work, so a ViewPager shows this adapter's pages.
package viewpager.insets;

import androidx.viewpager.widget.PagerAdapter;

public abstract class a_2 extends PagerAdapter {
}
