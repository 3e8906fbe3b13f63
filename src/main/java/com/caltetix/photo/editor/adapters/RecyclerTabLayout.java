package com.caltetix.photo.editor.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.editor.adapter.TabLinearLayoutManager;

/**
 * A horizontal strip of tabs made by a RecyclerView adapter and tied to a ViewPager: the tab of
 * the pager's page is marked and scrolled into view.
 */
public class RecyclerTabLayout extends RecyclerView {
    /** Read by TabLinearLayoutManager: whether the strip may be scrolled by hand. */
    public boolean scrollEnabled = true;
    public float positionThreshold = 0.6f;
    public Adapter tabAdapter;

    /** Tabs for the pages of a ViewPager; currentPage is the page shown. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        public final ViewPager viewPager;
        public int currentPage;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
            this.currentPage = viewPager.getCurrentItem();
        }
    }

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TabLinearLayoutManager layoutManager = new TabLinearLayoutManager(this);
        layoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /** How far a page must be dragged before its tab counts as the selected one. */
    public void setPositionThreshold(float threshold) {
        positionThreshold = threshold;
    }

    public void setUpWithAdapter(Adapter adapter) {
        tabAdapter = adapter;
        setAdapter(adapter);
        adapter.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectTab(adapter.viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.currentPage = position;
        tabAdapter.notifyDataSetChanged();
        if (position >= 0 && position < tabAdapter.getItemCount()) {
            scrollToPosition(position);
        }
    }
}
