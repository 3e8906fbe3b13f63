// Stand-in for androidx PagerAdapter: supplies the pages of a ViewPager. The real-named methods fall back
// to their shrunk forms (c count, g create, a destroy, h view-of-page, d position), so either may be overridden.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;
    final List<ViewPager> pagers = new ArrayList<>();

    public int getCount() {
        return c();
    }

    public int c() {
        return 0;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return g(container, position);
    }

    public Object g(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    public void a(ViewGroup container, int position, Object object) {
    }

    public boolean isViewFromObject(View view, Object object) {
        return h(view, object);
    }

    public boolean h(View view, Object object) {
        return view == object;
    }

    public int getItemPosition(Object object) {
        return d();
    }

    public int d() {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return e(position);
    }

    /** Shrunk getPageTitle. */
    public CharSequence e(int position) {
        return null;
    }

    public void finishUpdate(ViewGroup container) {
    }

    /** Shrunk notifyDataSetChanged. */
    public final void i() {
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        for (ViewPager pager : new ArrayList<>(pagers)) pager.dataChanged();
    }
}
