// Stand-in for androidx FragmentStatePagerAdapter: pages are fragments made by getItem.
package androidx.fragment.app;

public abstract class FragmentStatePagerAdapter extends k0_2 {
    public FragmentStatePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public abstract Fragment getItem(int position);
}
