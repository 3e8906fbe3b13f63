// Stand-in for the shrunk androidx.navigation.ui listener of a bottom bar: a picked item navigates to the
// destination with the item's id, above the start destination (NavigationUI.onNavDestinationSelected).
package l1;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import i1.i_2;

public final class a_2 implements BottomNavigationView.OnItemSelectedListener {
    public final i_2 a;

    public a_2(i_2 navController) {
        this.a = navController;
    }

    /** True when the item's destination is now the current one, so the bar marks the item. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            a.navigate(item.getItemId(), true);
        } catch (IllegalArgumentException unknownDestination) {
            return false;
        }
        return a.getCurrentDestination() != null && a.getCurrentDestination().id == item.getItemId();
    }
}
