/*
 * PagerAdapter that gives one page per entry in files. Each page is a six-column sticker grid
 * filled by StickerLoader from that file's name, with TemplateBorderActivity passed to the
 * StickerAdapter. Pages are inflated in instantiateItem and removed in destroyItem. The inflated
 * root view itself serves as the page's key object.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.assets.StickerLoader;
import app.editor.adapter.StickerAdapter;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import java.io.File;
import java.util.ArrayList;

public final class StickerPagerAdapter extends PagerAdapter {
    public final TemplateBorderActivity activity;
    /**
     * One page per element, in array order; only each element's name is used.
     */
    public final File[] files;

    public StickerPagerAdapter(TemplateBorderActivity templateBorderActivity, File[] fileArr) {
        this.activity = templateBorderActivity;
        this.files = fileArr;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so a match is plain equality
        // with that view.
        return view.equals(obj);
    }

    @Override
    public final int getCount() {
        return this.files.length;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // obj is the same view that instantiateItem added, so removing it detaches the page.
        viewGroup.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        String name = this.files[i].getName();
        // Inflated with no parent and attachToRoot false; the view is attached to the container
        // further down.
        View inflate = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.sticker_list, null, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view_sticker);
        // Tells RecyclerView that the grid's size does not change with its contents.
        recyclerView.setHasFixedSize(true);
        this.activity.getApplicationContext();
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity.getApplicationContext(), 6));
        Context applicationContext = this.activity.getApplicationContext();
        // Only getName() is passed, so two files with the same name in different folders load the
        // same sticker list.
        ArrayList listStickers = StickerLoader.listStickers(this.activity
                .getApplicationContext(), name);
        TemplateBorderActivity templateBorderActivity = this.activity;
        recyclerView.setAdapter(new StickerAdapter(applicationContext, listStickers, templateBorderActivity, false));
        // The page must be added to the container before it is returned, as PagerAdapter requires.
        viewGroup.addView(inflate);
        return inflate;
    }
}
