/*
 * Supplies three store pages, filter, stickers and overlay, to a fragment pager adapter built on
 * the given FragmentManager. Each position maps to both a title and a fragment: 0 is filter, 1 is
 * stickers and 2 is overlay. Any other position yields null for both, and getCount returns 3 to
 * match the three mapped positions.
 */
package app.editor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.editor.fragments.StoreFragment;

public final class StorePagerAdapter extends androidx.fragment.app.k0_2 {
    public Context context;

    @Override
    public int d() {
        return -2;
    }

    public StorePagerAdapter(Context context2, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.context = context2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.context.getString(R.string.store_filter);
        }
        if (position == 1) {
            return this.context.getString(R.string.store_stickers);
        }
        if (position != 2) {
            return null;
        }
        return this.context.getString(R.string.store_overlay);
    }

    /**
     * Creates a new StoreFragment on each call, keyed by the category string that matches the
     * title at the same position.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new StoreFragment("filter");
        }
        if (position == 1) {
            return new StoreFragment("stickers");
        }
        if (position != 2) {
            return null;
        }
        return new StoreFragment("overlay");
    }

    @Override
    public int getCount() {
        return 3;
    }
}
