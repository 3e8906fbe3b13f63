/*
 * Sets StickerTabAdapter's selectedPosition to the index passed to b and refreshes the adapter; a
 * and c ignore their arguments.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.adapters.StickerTabAdapter;

public final class PagerChangeListener implements ViewPager.i_2 {

    public final StickerTabAdapter adapter;

    public PagerChangeListener(StickerTabAdapter stickerTabAdapter) {
        this.adapter = stickerTabAdapter;
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i) {
        adapter.selectedPosition = i;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void c(int i, float f) {
    }
}
