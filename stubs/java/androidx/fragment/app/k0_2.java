// Stand-in for the shrunk androidx FragmentPagerAdapter: each page is a fragment (getItem or q) whose view
// the FragmentManager puts into the ViewPager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class k0_2 extends PagerAdapter {
    final FragmentManager manager;

    public k0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment getItem(int position) {
        return q(position);
    }

    /** Shrunk getItem (a Fragment, so overrides may return any fragment type). */
    public Fragment q(int position) {
        throw new UnsupportedOperationException("getItem");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = getItem(position);
        if (container.getId() == View.NO_ID) container.setId(View.generateViewId());
        f.container = container;
        manager.add(f, container.getId(), "android:switcher:" + container.getId() + ":" + position);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        manager.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
