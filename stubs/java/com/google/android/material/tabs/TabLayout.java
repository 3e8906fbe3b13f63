// Stand-in for material TabLayout: a scrollable row of tabs that show their text (and icon), mark the selected
// one, report selection to listeners (real OnTabSelectedListener and shrunk d_2), and follow a ViewPager.
// Shrunk names: g tab (c sets text, d position), j newTab, b addTab, a addOnTabSelectedListener,
// l selectTab, n setScrollPosition, h_2 the pager listener.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    final LinearLayout strip;
    final List<g> tabs = new ArrayList<>();
    final List<OnTabSelectedListener> listeners = new ArrayList<>();
    g selected;
    int indicatorColor = Color.BLACK;
    int mode = MODE_FIXED;
    ViewPager pager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public g newTab() {
        return new g(this);
    }

    /** Shrunk newTab. */
    public g j() {
        return newTab();
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    /**
     * No check that the tab came from this layout; the library throws IllegalArgumentException for
     * a tab of another TabLayout.
     */
    public void addTab(Tab tab, boolean setSelected) {
        g t = (g) tab;
        t.d = tabs.size();
        tabs.add(t);
        LinearLayout.LayoutParams lp = mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        strip.addView(t.view, lp);
        t.refresh();
        if (setSelected) selectTab(t);
    }

    /** Shrunk addTab. */
    public void b(Tab tab) {
        addTab(tab);
    }

    public void removeAllTabs() {
        // Removed tabs keep their old position d, where the library resets it to -1.
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Shrunk getTabAt. */
    public g i(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.d;
    }

    public void selectTab(Tab tab) {
        l(tab, true);
    }

    public void selectTab(Tab tab, boolean updateIndicator) {
        l(tab, updateIndicator);
    }

    /** Shrunk selectTab. */
    public void l(Tab tab, boolean updateIndicator) {
        g t = (g) tab;
        if (t == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabReselected(t);
            return;
        }
        g old = selected;
        selected = t;
        for (g each : tabs) each.refresh();
        if (t != null) scrollToTab(t.d);
        if (old != null) for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabUnselected(old);
        if (t != null) for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabSelected(t);
        if (t != null && pager != null && pager.getCurrentItem() != t.d) pager.setCurrentItem(t.d);
    }

    private void scrollToTab(int position) {
        if (position < 0 || position >= tabs.size()) return;
        TabView v = tabs.get(position).view;
        smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0);
    }

    public void setScrollPosition(int position, float offset, boolean updateSelectedText, boolean updateIndicator) {
        n(position, offset, updateSelectedText, updateIndicator);
    }

    /** Shrunk setScrollPosition: moves the strip (and the marked tab) without telling the listeners. */
    public void n(int position, float offset, boolean updateSelectedText, boolean updateIndicator) {
        // Offset and updateIndicator are ignored: the strip jumps to the tab, where the library
        // slides the indicator by the offset fraction.
        if (position < 0 || position >= tabs.size()) return;
        scrollToTab(position);
        if (updateSelectedText) {
            selected = tabs.get(position);
            for (g each : tabs) each.refresh();
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Shrunk addOnTabSelectedListener. */
    public void a(OnTabSelectedListener listener) {
        addOnTabSelectedListener(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        for (g t : tabs) {
            t.view.setLayoutParams(mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        // The colour is stored but never drawn; a selected tab shows underlined text at full
        // opacity instead of an indicator bar.
        indicatorColor = color;
        for (g t : tabs) t.refresh();
    }

    /**
     * Empty: no indicator bar is drawn, so the height has no effect, unlike the library.
     */
    public void setSelectedTabIndicatorHeight(int height) {
    }

    /** Tabs follow the pager's pages (titles from the adapter) and switch it when picked. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        // A null or repeated call leaves listeners on the earlier pager registered, whereas the
        // library removes them first.
        if (viewPager == null) return;
        final PagerAdapter adapter = viewPager.getAdapter();
        fillFromAdapter(adapter);
        viewPager.b(new h_2(this));
        viewPager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> fillFromAdapter(newAdapter));
    }

    /**
     * No observer is put on the adapter, so notifyDataSetChanged does not rebuild the tabs as it
     * does in the library.
     */
    void fillFromAdapter(PagerAdapter adapter) {
        removeAllTabs();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)), false);
        if (!tabs.isEmpty()) {
            int current = Math.min(pager == null ? 0 : pager.getCurrentItem(), tabs.size() - 1);
            l(tabs.get(current), true);
        }
    }

    /** The view of one tab: its text (and icon) centred, or its custom view; marked when selected. */
    public static class TabView extends LinearLayout {
        final TextView label;
        Tab tab;

        public TabView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad / 2, pad, pad / 2);
            addView(label);
        }

        /** Shows the tab's custom view if it has one, else its text and icon. */
        public void update() {
            View content = tab != null && tab.customView != null ? tab.customView : label;
            if (getChildCount() != 1 || getChildAt(0) != content) {
                removeAllViews();
                if (content.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) content.getParent()).removeView(content);
                addView(content);
            }
            if (tab == null) return;
            label.setText(tab.text);
            label.setCompoundDrawablesWithIntrinsicBounds(null, tab.icon, null, null);
            boolean on = tab.isSelected();
            setSelected(on);
            setAlpha(on ? 1f : 0.6f);
            label.setPaintFlags(on ? label.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG : label.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public static class Tab {
        final TabLayout parent;
        public TabView view;
        CharSequence text;
        Drawable icon;
        Object tag;
        public View customView;
        /** Position, -1 until added. */
        public int d = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TabView(parent.getContext());
            view.tab = this;
            view.setOnClickListener(v -> select());
        }

        public g setText(CharSequence text) {
            this.text = text;
            refresh();
            return (g) this;
        }

        public g setText(int resId) {
            return setText(parent.getResources().getText(resId));
        }

        public CharSequence getText() {
            return text;
        }

        public g setIcon(Drawable icon) {
            this.icon = icon;
            refresh();
            return (g) this;
        }

        public g setIcon(int resId) {
            return setIcon(parent.getContext().getDrawable(resId));
        }

        public Drawable getIcon() {
            return icon;
        }

        public g setTag(Object tag) {
            this.tag = tag;
            return (g) this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return d;
        }

        public boolean isSelected() {
            return parent.selected == this;
        }

        public void select() {
            parent.selectTab(this);
        }

        /** Shrunk setText. */
        public g c(CharSequence text) {
            return setText(text);
        }

        public g setCustomView(View view) {
            customView = view;
            refresh();
            return (g) this;
        }

        public View getCustomView() {
            return customView;
        }

        void refresh() {
            view.update();
        }
    }

    /** Shrunk Tab. */
    public static class g extends Tab {
        g(TabLayout parent) {
            super(parent);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Shrunk OnTabSelectedListener: b selected, c unselected, a reselected; override either the g or Tab form. */
    public abstract static class d_2 implements OnTabSelectedListener {
        @Override
        public void onTabSelected(Tab tab) {
            b((g) tab);
        }

        @Override
        public void onTabUnselected(Tab tab) {
            c((g) tab);
        }

        @Override
        public void onTabReselected(Tab tab) {
            a();
        }

        public void b(g tab) {
            b((Tab) tab);
        }

        public void b(Tab tab) {
        }

        public void c(g tab) {
            c((Tab) tab);
        }

        public void c(Tab tab) {
        }

        public void a() {
        }
    }

    /** Shrunk TabLayoutOnPageChangeListener: marks the tab of the pager's page. */
    public static class h_2 implements ViewPager.i_2 {
        final TabLayout tabs;
        int state;

        public h_2(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void a(int state) {
            // Stored but unused; the library reads the scroll state to decide how selection and
            // scrolling update the tabs.
            this.state = state;
        }

        @Override
        public void b(int position) {
            if (position >= 0 && position < tabs.getTabCount() && tabs.getSelectedTabPosition() != position) {
                tabs.l(tabs.getTabAt(position), true);
            }
        }

        @Override
        public void c(int position, float offset) {
            // The text flag is always false, so the marked tab moves only when a page is selected;
            // the library also moves it while the user drags.
            tabs.n(position, offset, false, true);
        }
    }
}
