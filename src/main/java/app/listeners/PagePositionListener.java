/*
 * Copies the position passed to b into StickerTabAdapter's selectedPosition and refreshes the
 * adapter. Methods a and c do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.adapters.StickerTabAdapter;

public final class PagePositionListener implements ViewPager.i_2 {
    public final StickerTabAdapter adapter;

    @Override
    public final void b(int position) {
        // Stored before notifying, so any rebinding sees the new position.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public PagePositionListener(StickerTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final void c(int position, float positionOffset) {
    }
}
