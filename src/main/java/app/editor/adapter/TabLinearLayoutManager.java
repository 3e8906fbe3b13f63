/*
 * Linear layout manager that passes 1 to its superclass and whose o() returns the tab layout's
 * scrollEnabled flag, read on every call.
 */
package app.editor.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltetix.photo.editor.adapters.RecyclerTabLayout;

public final class TabLinearLayoutManager extends LinearLayoutManager {
    public final RecyclerTabLayout tabLayout;

    public TabLinearLayoutManager(RecyclerTabLayout recyclerTabLayout) {
        super(1);
        this.tabLayout = recyclerTabLayout;
    }

    @Override
    public final boolean o() {
        return this.tabLayout.scrollEnabled;
    }
}
